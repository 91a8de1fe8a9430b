package com.baidu.car.radio.util

import kotlinx.coroutines.channels.SendChannel

/**
 * Channel通用处理: the extension form of [ChannelExtensionsKt.offerSafely] for Kotlin callers.
 */
fun <E> SendChannel<E>.offerSafely(element: E): Boolean =
    ChannelExtensionsKt.offerSafely(this, element)
