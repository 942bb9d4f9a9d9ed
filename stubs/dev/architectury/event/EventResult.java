// Stand-in for Architectury API's EventResult.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false, null), TRUE = new EventResult(true, true),
            FALSE = new EventResult(true, false), DEFAULT = new EventResult(true, null);
    private final boolean interrupts;
    private final Boolean value;

    private EventResult(boolean interrupts, Boolean value) { this.interrupts = interrupts; this.value = value; }

    public static EventResult pass() { return PASS; }
    public static EventResult interrupt(Boolean value) { return value == null ? DEFAULT : value ? TRUE : FALSE; }
    public static EventResult interruptTrue() { return TRUE; }
    public static EventResult interruptFalse() { return FALSE; }
    public static EventResult interruptDefault() { return DEFAULT; }

    public boolean interruptsFurtherEvaluation() { return interrupts; }
    public Boolean value() { return value; }
    public boolean isEmpty() { return value == null; }
    public boolean isPresent() { return value != null; }
    public boolean isTrue() { return Boolean.TRUE.equals(value); }
    public boolean isFalse() { return Boolean.FALSE.equals(value); }
}
