package functions;

import kotlin.Function;
import kotlin.reflect.KCallable;

/**
 * Flags that describe a callable function. isSuspend is declared again here over KCallable's.
 */
public interface FunctionSignature<R> extends KCallable<R>, Function<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
