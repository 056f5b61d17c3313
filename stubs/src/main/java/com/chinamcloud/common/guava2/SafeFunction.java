package com.chinamcloud.common.guava2;

/**
 * Stand-in for the outside library's SafeFunction, which no registry serves: a function that
 * answers null for a null input and otherwise hands the input to safeApply.
 */
public abstract class SafeFunction<F, T> {

    public T apply(F input) {
        return input == null ? null : safeApply(input);
    }

    protected abstract T safeApply(F input);
}
