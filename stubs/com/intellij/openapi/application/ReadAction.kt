// Stand-in for the IDE host: runs the action at once.
package com.intellij.openapi.application

/**
 * No read lock is taken, unlike the IDE's readAction.
 */
suspend fun <T> readAction(action: () -> T): T = action()
