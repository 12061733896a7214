package com.briderix.hang.meta

/**
 * The reply settings that BridgeHost.dispatchResponse hands on with a request id; nothing reads a
 * field of it yet.
 */
class InterceptConfig
