/*
 * Tool id for uv, the same key as the tool.uv table in the test's pyproject files.
 */
package com.intellij.python.uv.common

const val UV_TOOL_ID = "uv"
