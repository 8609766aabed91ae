/*
 * Checks UvWorkspaceSupport against files written into a temporary folder. Each test writes
 * pyproject files, opens the folder as a project and builds the support from that project and its
 * SDK. It then compares the member names, dependency groups or resolved module names with fixed
 * lists.
 */
package com.jetbrains.python.sdk.uv

import host.openProject
import host.runSuspend
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class UvWorkspaceSupportTest {
  @get:Rule val folder = TemporaryFolder()

  private fun support(vararg files: Pair<String, String>): UvWorkspaceSupport {
    for ((path, text) in files) File(folder.root, path).apply { parentFile.mkdirs() }.writeText(text)
    val (project, sdk) = openProject(folder.root)
    return UvWorkspaceSupport(project, sdk)
  }

  private fun workspace() = support(
    "pyproject.toml" to "project.name='root'\ntool.uv.workspace.members=['packages/*']\ndependency-groups={lint=[],dev=[]}",
    "packages/a/pyproject.toml" to "project.name='pkg-a'\ndependency-groups.test=[]",
    "packages/b/pyproject.toml" to "not toml",
    "other/pyproject.toml" to "",
  )

  @Test fun listsWorkspaceMembersRootFirst() {
    // The root comes first; b, whose file gives no project name, is expected under its module
    // name.
    assertEquals(listOf("root", "pkg-a", "b"), runSuspend { workspace().getWorkspaceMembers("p") }.map { it.name })
  }

  @Test fun listsDependencyGroupsOfMembersThatParse() {
    val groups = runSuspend { workspace().getDependencyGroups("p") }.map { (member, list) -> member.name to list.map { it.name } }
    // Only members whose files parse appear; b is left out, and root's groups are expected in file
    // order.
    assertEquals(listOf("root" to listOf("lint", "dev"), "pkg-a" to listOf("test")), groups)
  }

  @Test fun resolvesListedMembersOnly() {
    val support = workspace()
    // Resolution goes from a project name to its module; other is not a member, so it is expected
    // to give null.
    assertEquals(listOf("a", null), listOf("pkg-a", "other").map { runSuspend { support.resolveModule(it) }?.name })
  }

  /**
   * With no files at all, the sole member is the given project name; with only a root file, it is
   * that file's project name.
   */
  @Test fun fallsBackToTheSdkModuleThenToTheProjectName() {
    assertEquals("p", runSuspend { support().getWorkspaceMembers("p") }.single().name)
    val solo = support("pyproject.toml" to "project.name='solo'", "other/pyproject.toml" to "")
    assertEquals("solo", runSuspend { solo.getWorkspaceMembers("p") }.single().name)
  }
}
