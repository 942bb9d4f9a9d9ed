// Stand-in for Architectury API's Event.
package dev.architectury.event;

public interface Event<T> {
    T invoker();
    void register(T listener);
}
