/*
 * Drives one wandering NPC inside a rectangular roaming area. update alternates between waiting
 * and walking in a random direction. While the player's hitbox overlaps the area, the NPC steps
 * toward the player instead, and it pauses with a talk request when the player touches it. Edge
 * and blocking tests combine viewport.contains on a probe box from Flags with the area bounds,
 * both shifted by the viewport offsets. The active flag hands control to toggleState on the next
 * update, and draw plays a horizontal sprite strip only while the NPC is not paused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NpcWalker {
   public GameCanvas game;
   public int x;
   public int y;
   private int width;
   private int height;
   private int frameCount;
   /**
    * Top-left corner of the roaming area, whose width and height are rangeW and rangeH. Every
    * comparison adds the viewport offset to it.
    */
   private int originX;
   private int originY;
   private int rangeW;
   private int rangeH;
   /**
    * Counts down the current walk or wait phase. It starts at 10, and later phases get a fresh
    * value from pickWaitTime.
    */
   private int waitTimer = 10;
   /**
    * 0 is down, 1 up, 2 left and 3 right, matching the steps in update and the cases of
    * reachedEdge.
    */
   private int direction;
   /**
    * When true, update calls toggleState. It starts true, so the first update begins a walk.
    */
   public boolean active;
   public boolean paused;
   public int idleTicks;
   private boolean moving;
   private int frameOffset;
   private int frameTick;

   public NpcWalker(GameCanvas game, int x, int y, int width, int height, int frameCount, int originX, int originY, int rangeW, int rangeH) {
      this.game = game;
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.originX = originX;
      this.originY = originY;
      this.rangeW = rangeW;
      this.rangeH = rangeH;
      this.frameCount = frameCount;
      this.moving = false;
      this.active = true;
   }

   private void pickWaitTime() {
      this.waitTimer = ImageLoader.randomRange(10, 80);
   }

   private void pickDirection() {
      this.direction = ImageLoader.randomRange(0, 4);
   }

   /**
    * Flips between waiting and walking. Each new phase gets a fresh timer, and only a walk picks a
    * new direction. Clearing active prevents another flip until the phase ends.
    */
   private void toggleState() {
      if(this.moving) {
         this.pickWaitTime();
         this.moving = false;
      } else {
         this.pickWaitTime();
         this.pickDirection();
         this.moving = true;
      }

      this.active = false;
   }

   /**
    * Stops the walk when viewport.contains reports the probe box on the travel side, or when the
    * NPC has reached the area bound. Stopping zeroes the timer and sets active, so the next update
    * switches to waiting.
    */
   private boolean reachedEdge() {
      boolean stopped = false;
      switch(this.direction) {
      case 0:
         if(!this.game.stage.viewport.contains(this.x + Flags.edgeDown[0] - this.game.stage.viewport.offsetX, this.y + Flags.edgeDown[1] - this.game.stage.viewport.offsetY, Flags.edgeDown[2], Flags.edgeDown[3]) && this.y + this.height < this.originY + this.rangeH + this.game.stage.viewport.offsetY) {
            break;
         }
         this.waitTimer = 0;
         this.active = true;
         stopped = true;
         break;
      case 1:
         if(!this.game.stage.viewport.contains(this.x + Flags.edgeUp[0] - this.game.stage.viewport.offsetX, this.y + Flags.edgeUp[1] - this.game.stage.viewport.offsetY, Flags.edgeUp[2], Flags.edgeUp[3]) && this.y + this.height > this.originY + this.game.stage.viewport.offsetY) {
            break;
         }
         this.waitTimer = 0;
         this.active = true;
         stopped = true;
         break;
      case 2:
         if(!this.game.stage.viewport.contains(this.x + Flags.edgeLeft[0] - this.game.stage.viewport.offsetX, this.y + Flags.edgeLeft[1] - this.game.stage.viewport.offsetY, Flags.edgeLeft[2], Flags.edgeLeft[3]) && this.x > this.originX + this.game.stage.viewport.offsetX) {
            break;
         }
         this.waitTimer = 0;
         this.active = true;
         stopped = true;
         break;
      case 3:
         if(!this.game.stage.viewport.contains(this.x + Flags.edgeRight[0] - this.game.stage.viewport.offsetX, this.y + Flags.edgeRight[1] - this.game.stage.viewport.offsetY, Flags.edgeRight[2], Flags.edgeRight[3]) && this.x + this.width < this.originX + this.rangeW + this.game.stage.viewport.offsetX) {
            break;
         }
         this.waitTimer = 0;
         this.active = true;
         stopped = true;
         break;
      default:
         break;
      }

      return stopped;
   }

   /**
    * Runs the same tests as reachedEdge without touching the timer, but numbers directions 1 up, 2
    * down, 3 left and 4 right. A direction field value therefore cannot be passed here unchanged.
    */
   private boolean blockedAt(int dir) {
      boolean blocked = false;
      switch(dir) {
      case 1:
         if(!this.game.stage.viewport.contains(this.x + Flags.edgeUp[0] - this.game.stage.viewport.offsetX, this.y + Flags.edgeUp[1] - this.game.stage.viewport.offsetY, Flags.edgeUp[2], Flags.edgeUp[3]) && this.y + this.height > this.originY + this.game.stage.viewport.offsetY) {
            break;
         }
         blocked = true;
         break;
      case 2:
         if(!this.game.stage.viewport.contains(this.x + Flags.edgeDown[0] - this.game.stage.viewport.offsetX, this.y + Flags.edgeDown[1] - this.game.stage.viewport.offsetY, Flags.edgeDown[2], Flags.edgeDown[3]) && this.y + this.height < this.originY + this.rangeH + this.game.stage.viewport.offsetY) {
            break;
         }
         blocked = true;
         break;
      case 3:
         if(!this.game.stage.viewport.contains(this.x + Flags.edgeLeft[0] - this.game.stage.viewport.offsetX, this.y + Flags.edgeLeft[1] - this.game.stage.viewport.offsetY, Flags.edgeLeft[2], Flags.edgeLeft[3]) && this.x > this.originX + this.game.stage.viewport.offsetX) {
            break;
         }
         blocked = true;
         break;
      case 4:
         if(!this.game.stage.viewport.contains(this.x + Flags.edgeRight[0] - this.game.stage.viewport.offsetX, this.y + Flags.edgeRight[1] - this.game.stage.viewport.offsetY, Flags.edgeRight[2], Flags.edgeRight[3]) && this.x + this.width < this.originX + this.rangeW + this.game.stage.viewport.offsetX) {
            break;
         }
         blocked = true;
         break;
      default:
         break;
      }

      return blocked;
   }

   /**
    * True while the player's first hitbox overlaps the roaming area; a hidden player never counts.
    */
   private boolean inContact() {
      if(this.game.player.hidden) {
         return false;
      } else {
         int playerX = this.game.player.body.x + Flags.playerHitBox[0][0];
         int playerY = this.game.player.body.y + Flags.playerHitBox[0][1];
         int playerW = Flags.playerHitBox[0][2];
         int playerH = Flags.playerHitBox[0][3];
         int areaX = this.originX + this.game.stage.viewport.offsetX;
         int areaY = this.originY + this.game.stage.viewport.offsetY;
         return ImageLoader.overlaps(playerX, playerY, playerW, playerH, areaX, areaY, this.rangeW, this.rangeH);
      }
   }

   /**
    * Checks the player's first hitbox against the NPC contact box placed relative to x and y.
    */
   private boolean touchesPlayer() {
      return ImageLoader.overlaps(this.game.player.body.x + Flags.playerHitBox[0][0], this.game.player.body.y + Flags.playerHitBox[0][1], Flags.playerHitBox[0][2], Flags.playerHitBox[0][3], this.x + Flags.npcContactBox[0], this.y + Flags.npcContactBox[1], Flags.npcContactBox[2], Flags.npcContactBox[3]);
   }

   public final void update() {
      if(!this.game.stage.paused && !this.game.stage.dialogOpen && !this.game.stage.menuOpen && !this.game.stage.transitioning) {
         if(this.game.mode != 5 && !this.game.stage.battleActive && !this.game.stage.inputLocked) {
            if(Flags.cutsceneActive) {
               return;
            }

            if(this.paused) {
               // Starting from 0, the pause ends on the 202nd paused update, when the old value
               // 201 passes the test.
               if(this.idleTicks++ > 200) {
                  this.idleTicks = 0;
                  this.paused = false;
               }

               return;
            }

            // Touching sets the pause and the talk request but does not return, so the rest of
            // this update still runs.
            if(this.touchesPlayer() && !this.game.player.hidden && this.game.stage.activeDialog == null) {
               this.paused = true;
               this.game.stage.talkRequested = true;
            }

            // While the player is inside the roaming area, step towards them.
            if(this.inContact()) {
               // The x checks run one after the other on the updated x. With a 1 pixel gap, the
               // NPC moves right by 2 and then straight back left, leaving x unchanged.
               if(this.x + (Flags.npcSize[0] >> 1) < this.game.player.body.x && !this.blockedAt(4)) {
                  this.x += 2;
               }

               if(this.x + (Flags.npcSize[0] >> 1) > this.game.player.body.x && !this.blockedAt(3)) {
                  this.x -= 2;
               }

               if(this.y + Flags.npcSize[1] < this.game.player.body.y && !this.blockedAt(2)) {
                  this.y += 2;
               }

               if(this.y + Flags.npcSize[1] > this.game.player.body.y && !this.blockedAt(1)) {
                  this.y -= 2;
               }

               return;
            }

            if(this.active) {
               this.toggleState();
            }

            if(this.moving) {
               // Post-decrement: a timer of 10 gives 10 steps of 3 pixels, and the eleventh call
               // ends the walk unless an edge stops it sooner.
               if(this.waitTimer-- > 0) {
                  if(this.reachedEdge()) {
                     return;
                  }

                  switch(this.direction) {
                  case 0:
                     this.y += 3;
                     break;
                  case 1:
                     this.y -= 3;
                     break;
                  case 2:
                     this.x -= 3;
                     break;
                  case 3:
                     this.x += 3;
                  }

                  return;
               }

               this.waitTimer = 0;
               this.active = true;
            } else if(this.waitTimer-- < 0) {
               this.waitTimer = 0;
               this.active = true;
            }

         }
      }
   }

   public final void draw(Image sprite, Graphics g) {
      if(this.paused) {
         return;
      }

      this.drawAnimated(sprite, g);
   }

   /**
    * The sprite is a horizontal strip of frames, each width pixels wide, and the clip shows one
    * frame. Frames advance every second draw, so frameCount 4 cycles in 8 draws, and the animation
    * does not advance while the NPC is off screen.
    */
   private void drawAnimated(Image sprite, Graphics g) {
      if(ImageLoader.isOnScreen(this.x, this.y, this.width, this.height)) {
         g.setClip(this.x, this.y, this.width, this.height);
         g.drawImage(sprite, this.x - this.width * this.frameOffset, this.y, Graphics.TOP | Graphics.LEFT);
         if(++this.frameTick % 2 == 0) {
            this.frameOffset++;
         }

         if(this.frameOffset == this.frameCount) {
            this.frameOffset = 0;
            this.frameTick = 0;
         }

         // Restores the full-screen clip for whatever is drawn next.
         g.setClip(0, 0, Flags.screenWidth, Flags.screenHeight);
      }

   }

   public final void release() {
      if(this.game != null) {
         this.game = null;
      }

   }
}
