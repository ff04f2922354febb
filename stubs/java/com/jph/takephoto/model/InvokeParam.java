// Stand-in for the unserved com.jph.takephoto library: only the members this app calls.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

/** One TakePhoto call held back for a permission check: target, method and arguments. */
public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object getTarget() {
        return target;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
