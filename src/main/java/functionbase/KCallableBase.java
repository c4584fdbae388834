package functionbase;

public interface KCallableBase<R> {
    boolean isSuspend();
}
