/*
 * Suspending queries for a project's workspace. Groups are keyed by member, and data-class
 * equality on name lets a member from getWorkspaceMembers look up its groups.
 */
package com.jetbrains.python.packaging.management

import com.intellij.openapi.module.Module
import com.intellij.python.pyproject.PyDependencyGroup

data class PyWorkspaceMember(val name: String)

interface PythonWorkspaceSupport {
  suspend fun getWorkspaceMembers(projectName: String): List<PyWorkspaceMember>
  suspend fun getDependencyGroups(projectName: String): Map<PyWorkspaceMember, List<PyDependencyGroup>>
  suspend fun resolveModule(member: String): Module?
}
