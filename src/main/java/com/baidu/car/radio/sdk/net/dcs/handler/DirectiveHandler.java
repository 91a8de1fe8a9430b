package com.baidu.car.radio.sdk.net.dcs.handler;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Handler for a particular DCS command
 *
 * @param <T> payload type
 * @param <D> callback data type
 */
public interface DirectiveHandler<T, D> {
    /**
     * Checks whether the handler can handle the command.
     *
     * @param h the header of a Directive command
     * @param p the payload of a Directive command
     * @return True if the handler can handle the cmd, false if not
     */
    boolean process(Header h, T p);

    /**
     * Dispatches the command.
     *
     * @param h the header of a Directive command
     * @param p the payload of a Directive command
     * @param callbacks Callbacks to be executed
     */
    void dispatch(Header h, T p, List<Callback<D>> callbacks);

    /**
     * Handles the command.
     *
     * @param h the header of a Directive command
     * @param p the payload of a Directive command
     * @param callbacks Callbacks
     * @return True if handled successfully, false if not.
     */
    boolean process(Header h, T p, List<Callback<D>> callbacks);

    /**
     * Return if the dispatch can be executed asynchronously.
     *
     * @return true if the command can be handled asynchronously
     */
    boolean isAsync();

    /**
     * Obtains the value of the payload class.
     *
     * @return The payload class.
     */
    Class<T> getPayloadClass();

    /**
     * Obtains the value of the payload type.
     *
     * @return The payload type.
     */
    default Type getPayloadType() {
        // The default suits only non-generic payloads, because a Class cannot carry type
        // arguments. A handler whose payload is something like List<String> must override this so
        // the payload can be parsed with its full generic type.
        return getPayloadClass();
    }

    /**
     * Obtains the name.
     *
     * @param p The payload.
     * @return The name.
     */
    String getName(T p);

    /**
     * The namespace
     *
     * @param p The payload.
     * @return namespace
     */
    String getNamespace(T p);

    /**
     * Obtains the time stamp.
     *
     * @param p The payload.
     * @return The time stamp.
     */
    long getTimestamp(T p);
}
