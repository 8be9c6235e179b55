/*
 * Process-wide thread pool used by both the HTTP and upload managers; getInstance is synchronized,
 * so concurrent first calls still create a single pool.
 */
package com.alsario.alsario.net;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor
{
	private static TaskExecutor    instance;
	/**
	 * With 3 core threads and an unbounded queue, tasks beyond the core threads wait in the
	 * queue until a thread is free.
	 */
	private static int             corePoolSize     = 3;
	private static int             maximumPoolSize  = 5;
	/**
	 * Idle time in milliseconds (30 seconds) before threads above the core count end.
	 */
	private static long            keepAliveTime    = 30000L;
	
	private ThreadPoolExecutor     executor         = null;
	
	
	private TaskExecutor()
	{
		executor = new ThreadPoolExecutor(corePoolSize,
				maximumPoolSize, 
				keepAliveTime,
				TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());		
	}
	
	public static synchronized TaskExecutor getInstance()
	{
		if (instance == null)
		{
			instance = new TaskExecutor();
		}
		return instance;
	}
	
	public final void execute(Runnable command)
	{
		if (executor != null)
		{
			if (executor.isShutdown())
			{
				executor.prestartCoreThread();
			}
			executor.execute(command);
		}
	}
}
