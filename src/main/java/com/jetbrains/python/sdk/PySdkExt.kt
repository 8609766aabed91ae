/*
 * Gives the first module, in module manager order, whose SDK equals the given one, or null when no
 * module uses it.
 */
package com.jetbrains.python.sdk

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.ModuleRootManager

fun Project.findModuleForSdk(sdk: Sdk) =
  ModuleManager.getInstance(this).modules.firstOrNull { ModuleRootManager.getInstance(it).sdk == sdk }
