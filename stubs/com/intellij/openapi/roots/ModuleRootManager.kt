// Stand-in for the IDE host's module roots, which the module holds.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module

object ModuleRootManager {
  /**
   * Returns the module itself, unlike IntelliJ, which returns a ModuleRootManager.
   */
  fun getInstance(module: Module) = module
}
