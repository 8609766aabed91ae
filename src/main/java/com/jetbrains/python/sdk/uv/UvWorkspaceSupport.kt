/*
 * Answers uv workspace queries for one project and SDK: which members exist, which dependency
 * groups each declares, and which IDE module a member name refers to. Every public method starts
 * from one shared module list. Each module's name comes from the pyproject.toml in its first
 * content root, or from the IDE module name when that file or its project name is missing. File
 * lookups run inside read actions, and parsing happens after they return.
 */
package com.jetbrains.python.sdk.uv

import com.intellij.openapi.application.readAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.python.pyproject.PyDependencyGroup
import com.intellij.python.pyproject.PyProjectToml
import com.intellij.python.pyproject.model.internal.workspaceBridge.getToolWorkspaceLayout
import com.intellij.python.uv.common.UV_TOOL_ID
import com.jetbrains.python.packaging.management.PyWorkspaceMember
import com.jetbrains.python.packaging.management.PythonWorkspaceSupport
import com.jetbrains.python.sdk.findModuleForSdk

/**
 * [PythonWorkspaceSupport] for uv projects (standalone and workspace).
 *
 * Queries workspace layout from the bridge provider and parses dependency groups.
 */
internal class UvWorkspaceSupport(
  private val project: Project,
  private val sdk: Sdk,
) : PythonWorkspaceSupport {

  override suspend fun getWorkspaceMembers(projectName: String): List<PyWorkspaceMember> {
    val modules = getProjectModules()
    // With no modules found, the requested name becomes the sole member, so this method never
    // returns an empty list.
    if (modules.isEmpty()) return listOf(PyWorkspaceMember(projectName))
    return modules.map { module ->
      val tomlVf = readAction {
        ModuleRootManager.getInstance(module).contentRoots.firstOrNull()?.findFileByRelativePath("pyproject.toml")
      }
      val name = if (tomlVf != null) PyProjectToml.parseCached(project, tomlVf)?.project?.name ?: module.name
      else module.name
      PyWorkspaceMember(name)
    }
  }

  override suspend fun getDependencyGroups(projectName: String): Map<PyWorkspaceMember, List<PyDependencyGroup>> {
    val modules = getProjectModules()
    return buildMap {
      for (module in modules) {
        // Modules without a readable pyproject.toml are skipped, so the map can hold fewer entries
        // than there are modules. If two modules share a project name, the later module's groups
        // replace the earlier ones.
        val (name, groupNames) = parseModuleGroups(module) ?: continue
        put(
          PyWorkspaceMember(name),
          groupNames.map { PyDependencyGroup(it) }
        )
      }
    }
  }

  /**
   * Names are derived the same way as in getWorkspaceMembers and compared by exact string
   * equality. The first matching module wins, and null means no module matched.
   */
  override suspend fun resolveModule(member: String): Module? = getProjectModules().firstOrNull { module ->
    val tomlVf = readAction {
      ModuleRootManager.getInstance(module).contentRoots.firstOrNull()?.findFileByRelativePath("pyproject.toml")
    }
    val name = if (tomlVf != null) {
      PyProjectToml.parseCached(project, tomlVf)?.project?.name ?: module.name
    }
    else module.name
    name == member
  }

  /** Returns all modules participating in this uv project (single module or workspace). */
  private suspend fun getProjectModules(): List<Module> {
    return readAction {
      // Only the first module that reports a uv layout is used. For example, root R with members A
      // and B gives [R, A, B]. Without any layout, the list is the SDK's module, or empty if none
      // is found.
      ModuleManager.getInstance(project).modules.firstNotNullOfOrNull { it.getToolWorkspaceLayout(UV_TOOL_ID) }
        ?.let { listOf(it.rootModule) + it.memberModules }
      ?: listOfNotNull(project.findModuleForSdk(sdk))
    }
  }

  /** Reads the project name and dependency group names from the module's own `pyproject.toml`. */
  private suspend fun parseModuleGroups(module: Module): Pair<String, List<String>>? {
    val tomlVf = readAction {
      ModuleRootManager.getInstance(module).contentRoots.firstOrNull()?.findFileByRelativePath("pyproject.toml")
    } ?: return null
    val toml = PyProjectToml.parseCached(project, tomlVf) ?: return null
    val moduleName = toml.project?.name ?: module.name  // fallback: IDE module name
    return moduleName to toml.dependencyGroupNames  // from [dependency-groups] of this module's pyproject.toml
  }
}
