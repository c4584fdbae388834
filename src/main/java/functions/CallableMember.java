package functions;

public interface CallableMember<R> {
    boolean isSuspend();
}
