package com.kwai.chat.common.async.queue;

/** A piece of work for a TaskQueue. */
public abstract class QueueTask implements Runnable {
}
