/*
 * Base for suspend lambdas: a ContinuationImpl that also reports its arity, and whose toString
 * names its function type while no completion is attached.
 */
package app.coroutine2;

import coroutines.context.Continuation;

import kotlin.jvm.internal.FunctionBase;

public abstract class SuspendLambda extends ContinuationImpl implements FunctionBase<Object> {
    public final int arity;

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        if (completion == null) {
            Class<?> cls = getClass();
            String type = cls.getGenericInterfaces()[0].toString();
            // Strip the function interface package prefix.
            if (type.startsWith("kotlin.jvm.functions.")) {
                // 21 is the length of the prefix checked just above.
                type = type.substring(21);
            }
            return type;
        }
        // With a completion set, the description comes from the parent class.
        return super.toString();
    }

    public SuspendLambda(int arity, Continuation continuation) {
        super(continuation);
        this.arity = arity;
    }
}
