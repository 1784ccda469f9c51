/*
 * Draws one animated sprite sheet at several screen positions, each tied to a game progress value.
 * loadFrames must run first: it loads the image and copies the positions and progress ids. draw
 * then renders every entry whose id equals GameState.progress through the renderer, and release
 * drops all references.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimationLayer {
	public GameCanvas renderer;
	public int[][] positions;
	public int[] progressIds;
	public Image image;
	/**
	 * One-element arrays handed to drawAnimatedImage for every matching entry, so all entries
	 * share one timer and one frame index.
	 */
	public int[] frameTimer = new int[1];
	public int[] frameIndex = new int[1];

	public AnimationLayer(GameCanvas renderer) {
		this.renderer = renderer;
	}

	public final void loadFrames(int[][] framePositions, int[] progress, String path) {
		this.image = GameUtil.loadImage(path);
		this.positions = new int[framePositions.length][2];
		this.progressIds = new int[progress.length];

		// The loop runs over framePositions, so progress must be at least as long; only the first
		// two values of each position row are kept.
		for (int i = 0; i < framePositions.length; ++i) {
			this.positions[i][0] = framePositions[i][0];
			this.positions[i][1] = framePositions[i][1];
			this.progressIds[i] = progress[i];
		}

	}

	public final void draw(Graphics graphics) {
		for (int i = 0; i < this.progressIds.length; ++i) {
			if (GameState.progress == this.progressIds[i]) {
				this.renderer.drawAnimatedImage(this.image, 0, this.positions[i][0], this.positions[i][1],
						GameConfig.frameSize[0], GameConfig.frameSize[1], graphics, GameConfig.frameSize[2], this.frameTimer,
						this.frameIndex);
			}
		}

	}

	public final void release() {
		if (this.image != null) {
			this.image = null;
		}
		if (this.frameTimer != null) {
			this.frameTimer = null;
		}
		if (this.frameIndex != null) {
			this.frameIndex = null;
		}
		if (this.positions != null) {
			for (int i = 0; i < this.positions.length; i++)
				this.positions[i] = null;
			this.positions = null;
		}
		if (this.progressIds != null) {
			this.progressIds = null;
		}
		if (this.renderer != null) {
			this.renderer = null;
		}
	}
}
