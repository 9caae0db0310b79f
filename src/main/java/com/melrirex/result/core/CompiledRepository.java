package com.melrirex.result.core;

/**
 * The Repository that Repositories builds. A compiled flow runs on its executor each time the
 * repository becomes observed; a new value that differs from the current one is stored and the
 * Updatable list is told.
 */
final class CompiledRepository<T> extends BaseObservable implements MutableRepository<T> {
    private final RepositoryCompiler.Flow flow;
    private volatile Object value;

    CompiledRepository(Object initialValue, RepositoryCompiler.Flow flow) {
        this.value = initialValue;
        this.flow = flow;
    }

    @Override
    protected void observableActivated() {
        if (flow != null) flow.executor.execute(this::runFlow);
    }

    @SuppressWarnings("unchecked")
    private void runFlow() {
        Object next = flow.source.get();
        if (next instanceof Result && flow.failureMapper != null && ((Result) next).failure != null) {
            accept((T) flow.failureMapper.map(((Result) next).failure));
            return;
        }
        if (next instanceof Result && flow.failureMapper != null) next = ((Result) next).value;
        accept((T) (flow.transform != null ? flow.transform.map(next) : next));
    }

    @Override
    public void accept(T newValue) {
        if (Predicates.notEqual().apply(newValue, value)) {
            value = newValue;
            dispatchUpdate();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        return (T) value;
    }
}
