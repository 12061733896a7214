/*
 * Declares one callback method, handleCommand, which takes a BridgeCommand.
 */
package com.briderix.hang.web

import com.briderix.hang.commands.BridgeCommand

/**
 * Receives each command the page sends through JsBridge.
 */
interface PageListener {
    fun handleCommand(command: BridgeCommand)
}
