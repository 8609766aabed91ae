// Stand-in for the IDE host's files, over a path.
package com.intellij.openapi.vfs

import java.nio.file.Path
import kotlin.io.path.exists

/**
 * Here path is a Path; IntelliJ's VirtualFile.getPath gives a String.
 */
class VirtualFile(val path: Path) {
  fun findFileByRelativePath(relativePath: String) = path.resolve(relativePath).takeIf { it.exists() }?.let(::VirtualFile)
}
