// Stand-in for the IDE host's Python SDK.
package com.intellij.openapi.projectRoots

class Sdk
