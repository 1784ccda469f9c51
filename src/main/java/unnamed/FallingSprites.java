/*
 * Animates a set of sprites drifting down and sideways across the screen. load reads the images
 * and seeds a random position and step for each sprite. draw advances all sprites by one frame and
 * then paints them shifted by offsetX and offsetY, and release drops every reference.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FallingSprites {
   public Image[] images;
   public int[] imageIndex;
   /**
    * One row of five ints per sprite, laid out as labelled in load. Once a sprite passes its
    * bottom limit, slot 3 doubles as a wait counter.
    */
   public int[][] positions;
   public int delayMin;
   public int delayMax;
   public int offsetX;
   public int offsetY;

   /**
    * spriteIds holds indexes into images, one per sprite, so each entry must be below
    * imagePaths.length. Image paths are looked up under /other/.
    */
   public final void load(String[] imagePaths, int[] spriteIds, int delayMin, int delayMax) {
      this.delayMin = delayMin;
      this.delayMax = delayMax;
      images = new Image[imagePaths.length];

      for(int i = 0; i < images.length; ++i) {
         images[i] = ImageLoader.loadImage((new StringBuffer("/other/")).append(imagePaths[i]).toString());
      }

      imageIndex = new int[spriteIds.length];
      positions = new int[spriteIds.length][5];

      // per sprite: x, y, bottom limit, horizontal step, vertical step
      for(int i = 0; i < positions.length; ++i) {
         positions[i][0] = ImageLoader.randomRange(100, Flags.screenWidth);
         positions[i][1] = ImageLoader.randomRange(0, Flags.screenHeight);
         positions[i][2] = Flags.screenHeight + 10;
         positions[i][3] = -ImageLoader.randomRange(1, this.delayMin);
         positions[i][4] = ImageLoader.randomRange(1, this.delayMax);
         imageIndex[i] = spriteIds[i];
      }

   }

   public final void draw(Graphics g) {
      this.advanceSprites();
      if(images != null) {
         for(int i = 0; i < this.positions.length; ++i) {
            g.drawImage(this.images[imageIndex[i]], this.positions[i][0] + this.offsetX, this.positions[i][1] + this.offsetY, Graphics.TOP | Graphics.LEFT);
         }

      }
   }

   private void advanceSprites() {
      for(int i = 0; i < this.positions.length; ++i) {
         // While above its bottom limit the sprite moves. If x drops below -5 or goes beyond
         // screenWidth + 150, the sprite respawns at y -5 with x between 150 and screenWidth +
         // 149.
         if(this.positions[i][2] > this.positions[i][1]) {
            if(this.positions[i][0] < -5) {
               this.positions[i][0] = Math.abs(ImageLoader.random.nextInt() % Flags.screenWidth) + 150;
               this.positions[i][1] = -5;
            } else if(this.positions[i][0] > Flags.screenWidth + 150) {
               this.positions[i][0] = Math.abs(ImageLoader.random.nextInt() % Flags.screenWidth) + 150;
               this.positions[i][1] = -5;
            } else {
               this.positions[i][0] += this.positions[i][3];
               if(this.positions[i][3] == 0) {
                  this.positions[i][3] = -ImageLoader.randomRange(1, this.delayMin);
               }
            }

            this.positions[i][1] += this.positions[i][4];
         } else if(this.positions[i][3] > 20) {
            this.positions[i][1] = -5;
            this.positions[i][3] = -ImageLoader.randomRange(1, this.delayMin);
         } else {
            ++this.positions[i][3];
         }
      }

   }

   public final void release() {
      if(this.images != null) {
         for(int i = 0; i < this.images.length; ++i) {
            this.images[i] = null;
         }

         this.images = null;
      }

      if(imageIndex != null) {
         imageIndex = null;
      }

      if(positions != null) {
         for(int i = 0; i < this.positions.length; ++i) {
            this.positions[i] = null;
         }

         this.positions = null;
      }
   }
}
