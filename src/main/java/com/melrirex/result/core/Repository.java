package com.melrirex.result.core;

/**
 * The s that r builds. A compiled flow runs on its executor each time the repository becomes
 * observed; a new value that differs from the current one is stored and the x list is told.
 */
final class Repository<T> extends b_2 implements l<T> {
    private final u.c_2 flow;
    private volatile Object value;

    Repository(Object initialValue, u.c_2 flow) {
        this.value = initialValue;
        this.flow = flow;
    }

    @Override
    protected void b() {
        if (flow != null) flow.executor.execute(this::runFlow);
    }

    @SuppressWarnings("unchecked")
    private void runFlow() {
        Object next = flow.source.get();
        if (next instanceof v && flow.failureMapper != null && ((v) next).failure != null) {
            a((T) flow.failureMapper.map(((v) next).failure));
            return;
        }
        if (next instanceof v && flow.failureMapper != null) next = ((v) next).value;
        a((T) (flow.transform != null ? flow.transform.map(next) : next));
    }

    @Override
    public void a(T newValue) {
        if (Predicates.notEqual().apply(newValue, value)) {
            value = newValue;
            f();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T cV() {
        return (T) value;
    }
}
