package functions;

import functionbase.KCallableBase;

/**
 * Flags that describe a callable function. isSuspend is declared again here over both parent
 * types.
 */
public interface FunctionSignature<R> extends CallableMember<R>, KCallableBase<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
