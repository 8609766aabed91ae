/*
 * Finds the members of a tool's workspace. It reads the tool.<toolId>.workspace.members globs from
 * pyproject.toml in this module's first content root. It then keeps every other module whose first
 * content root, taken relative to that root, matches any glob. It gives null if there is no root,
 * no file or no key.
 */
package com.intellij.python.pyproject.model.internal.workspaceBridge

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.roots.ModuleRootManager
import org.tomlj.Toml
import java.nio.file.FileSystems

class ToolWorkspaceLayout(val rootModule: Module, val memberModules: List<Module>)

fun Module.getToolWorkspaceLayout(toolId: String): ToolWorkspaceLayout? {
  val root = ModuleRootManager.getInstance(this).contentRoots.firstOrNull() ?: return null
  val toml = Toml.parse(root.findFileByRelativePath("pyproject.toml")?.path ?: return null)
  val globs = toml.getArray("tool.$toolId.workspace.members") ?: return null
  val matchers = globs.toList().map { FileSystems.getDefault().getPathMatcher("glob:$it") }
  return ToolWorkspaceLayout(this, ModuleManager.getInstance(project).modules.filter { module ->
    val memberRoot = ModuleRootManager.getInstance(module).contentRoots.firstOrNull()?.path
    module != this && memberRoot != null && matchers.any { it.matches(root.path.relativize(memberRoot)) }
  })
}
