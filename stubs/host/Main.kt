// Stand-in for the IDE host's part: opens a folder as a project.
package host

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.python.sdk.uv.UvWorkspaceSupport
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

fun openProject(folder: File): Pair<Project, Sdk> {
  val top = folder.absoluteFile.normalize()
  val project = Project(top.name)
  val sdk = Sdk()
  for (dir in top.walk().filter { it.resolve("pyproject.toml").exists() }.sorted()) {
    project.modules += Module(dir.name, project, listOf(VirtualFile(dir.toPath())), if (dir == top) sdk else null)
  }
  return project to sdk
}

fun <T> runSuspend(block: suspend () -> T): T {
  var result: Result<T>? = null
  block.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
  return result!!.getOrThrow()
}

fun main(args: Array<String>) {
  val (project, sdk) = openProject(File(args[0]))
  val support = UvWorkspaceSupport(project, sdk)
  runSuspend {
    val groups = support.getDependencyGroups(project.name)
    for (member in support.getWorkspaceMembers(project.name)) {
      println("${member.name}: module ${support.resolveModule(member.name)?.name}, groups ${groups[member]?.map { it.name }}")
    }
  }
}
