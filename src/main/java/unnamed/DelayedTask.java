/*
 * Runnable that, when run, reports its stored index and time in milliseconds to the listener
 * reached through wrapper.callback.outer.listener.
 */
package unnamed;

public final class DelayedTask implements Runnable
{

    public DelayedTask(final int index, final long timeMillis, final TaskWrapper wrapper)
    {
        this.wrapper = wrapper;
        this.timeMillis = timeMillis;
        this.index = index;
    }

    @Override
    public void run()
    {
        final int level = ThreadUtil.level;

        wrapper.callback.outer.listener.onTime(index, timeMillis);
    }

    public final TaskWrapper wrapper;

    public final long timeMillis;

    public final int index;
}
