/*
 * Runnable that hands the publish work to BlessGroupTopicPub.uploadPost. Whoever starts it chooses
 * the thread it runs on.
 */
package cn.evmerix.shengritong.blessgroup;

/**
 * Runs the upload off the UI thread; uploadPost itself tells the handler to dismiss the progress
 * dialog when the post is sent or has failed.
 */
class PublishRunnable implements Runnable {

	final BlessGroupTopicPub activity;

	PublishRunnable(BlessGroupTopicPub activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uploadPost();
	}
}
