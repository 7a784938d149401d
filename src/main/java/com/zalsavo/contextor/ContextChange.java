package com.zalsavo.contextor;

/**
 * Told how a proposed context change ended: accepted, cancelled, or left behind when the
 * common context was left.
 */
public interface ContextChange
{
    ContextChange NULL_CONTEXT_CHANGE = new ContextChangeAdapter();

    void accept() throws ContextorException;

    void cancel() throws ContextorException;

    void leave() throws ContextorException;

    /**
     * A context change that does nothing.
     */
    class ContextChangeAdapter implements ContextChange
    {
        public void accept() throws ContextorException
        {
        }

        public void cancel() throws ContextorException
        {
        }

        public void leave() throws ContextorException
        {
        }
    }
}
