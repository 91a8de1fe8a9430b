package com.baidu.car.radio.util;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.channels.SendChannel;

/**
 * Channel通用处理
 */
public final class ChannelExtensionsKt {

    /**
     * Offers the specified {@code element} to this channel and returns {@code true} on success,
     * returns {@code false} if the channel refuses it or the offer is cancelled.
     */
    public static final <E> boolean offerSafely(SendChannel<? super E> channel, E element) {
        if (channel.isClosedForSend()) {
            return false;
        }
        // A CancellationException from offer is swallowed and reported as false. Other exceptions
        // propagate to the caller.
        try {
            return channel.offer(element);
        } catch (CancellationException e) {
            // 发送被取消，视为失败
        }
        return false;
    }

}
