package com.selvavik.hotel.view.comment;

final class TagImageInvalidateThread extends Thread {

	final CustomTagImageView view;

	TagImageInvalidateThread(CustomTagImageView view) {
		super();
		this.view = view;
	}

	/**
	 * Requests a redraw of the view about every 15 ms, until interrupted.
	 */
	@Override
	public final void run() {
		int i = 0;
		while (true) {
			if (i > 10) {
				this.view.postInvalidate();
				i = 0;
				continue;
			}
			try {
				sleep(5);
			} catch (InterruptedException e) {
				// An interrupt (the view was detached) ends the thread.
				return;
			}
			i += 5;
		}
	}
}
