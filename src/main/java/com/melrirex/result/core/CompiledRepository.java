package com.melrirex.result.core;

/**
 * The s that r builds. A compiled flow runs on its executor each time the repository becomes
 * observed; a new value that differs from the current one is stored and the x list is told.
 */
final class CompiledRepository<T> extends BaseObservable implements MutableRepository<T> {
    private final RepositoryCompiler.Flow flow;
    private volatile Object value;

    CompiledRepository(Object initialValue, RepositoryCompiler.Flow flow) {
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
