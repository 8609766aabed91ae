/*
 * Reads a parsed pyproject TOML table into a project name and dependency group names. A missing
 * table gives a null project or an empty list. parseCached gives null when parsing reports errors.
 */
package com.intellij.python.pyproject

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.tomlj.Toml
import org.tomlj.TomlTable

data class PyDependencyGroup(val name: String)

class PyProjectToml(toml: TomlTable) {
  val project = toml.getTable("project")?.let { ProjectTable(it.getString("name")) }
  val dependencyGroupNames = toml.getTableOrEmpty("dependency-groups").keySet().toList()

  class ProjectTable(val name: String?)

  companion object {
    fun parseCached(project: Project, file: VirtualFile) =
      Toml.parse(file.path).takeUnless { it.hasErrors() }?.let(::PyProjectToml)
  }
}
