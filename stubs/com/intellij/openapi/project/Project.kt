// Stand-in for the IDE host's project.
package com.intellij.openapi.project

import com.intellij.openapi.module.Module

class Project(val name: String) {
  val modules = mutableListOf<Module>()
}
