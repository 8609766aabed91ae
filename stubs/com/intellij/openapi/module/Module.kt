// Stand-in for the IDE host's modules, which its project holds.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VirtualFile

class Module(val name: String, val project: Project, val contentRoots: List<VirtualFile>, val sdk: Sdk?)

object ModuleManager {
  /**
   * Returns the project itself, unlike IntelliJ, which returns a ModuleManager.
   */
  fun getInstance(project: Project) = project
}
