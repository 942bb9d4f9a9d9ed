// Stand-in for Architectury API's EventFactory.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class EventFactory {
    private EventFactory() {}

    /** kind 0: call all; 1: EventResult, first interrupting wins; 2: CompoundEventResult, same. */
    private static <T> Event<T> of(Class<T> type, int kind) {
        List<T> listeners = new ArrayList<>();
        @SuppressWarnings("unchecked")
        T invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? proxy == args[0]
                    : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Event<" + type.getName() + ">";
            for (T l : new ArrayList<>(listeners)) {
                Object r = call(m, l, args);
                if (kind == 1 && ((EventResult) r).interruptsFurtherEvaluation()) return r;
                if (kind == 2 && ((CompoundEventResult<?>) r).interruptsFurtherEvaluation()) return r;
            }
            return kind == 1 ? EventResult.pass() : kind == 2 ? CompoundEventResult.pass() : null;
        });
        return new Event<>() {
            public T invoker() { return invoker; }
            public void register(T listener) { listeners.add(listener); }
        };
    }

    private static Object call(Method m, Object target, Object[] args) throws Throwable {
        try {
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public static <T> Event<T> createLoop(Class<T> type) { return of(type, 0); }

    public static <T> Event<T> createEventResult(Class<T> type) { return of(type, 1); }

    public static <T> Event<T> createCompoundEventResult(Class<T> type) { return of(type, 2); }
}
