package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimationLayer {
	public GameCanvas renderer;
	public int[][] positions;
	public int[] frameIndices;
	public Image image;
	public int[] cropX = new int[1];
	public int[] cropY = new int[1];

	public AnimationLayer(GameCanvas renderer) {
		this.renderer = renderer;
	}

	public final void loadFrames(int[][] framePositions, int[] frames, String path) {
		this.image = GameUtil.loadImage(path);
		this.positions = new int[framePositions.length][2];
		this.frameIndices = new int[frames.length];

		for (int i = 0; i < framePositions.length; ++i) {
			this.positions[i][0] = framePositions[i][0];
			this.positions[i][1] = framePositions[i][1];
			this.frameIndices[i] = frames[i];
		}

	}

	public final void draw(Graphics graphics) {
		for (int i = 0; i < this.frameIndices.length; ++i) {
			if (GameState.progress == this.frameIndices[i]) {
				this.renderer.drawAnimatedImage(this.image, 0, this.positions[i][0], this.positions[i][1],
						GameConfig.frameSize[0], GameConfig.frameSize[1], graphics, GameConfig.frameSize[2], this.cropX,
						this.cropY);
			}
		}

	}

	public final void release() {
		if (this.image != null) {
			this.image = null;
		}
		if (this.cropX != null) {
			this.cropX = null;
		}
		if (this.cropY != null) {
			this.cropY = null;
		}
		if (this.positions != null) {
			for (int i = 0; i < this.positions.length; i++)
				this.positions[i] = null;
			this.positions = null;
		}
		if (this.frameIndices != null) {
			this.frameIndices = null;
		}
		if (this.renderer != null) {
			this.renderer = null;
		}
	}
}
