/*
 * Builds and links a chain of numbered stages, each a scene with exit rows, save points, boxes,
 * monsters and spawn rows. runStage picks a buildStageN method by stageId, and that method loads
 * the scene for the current variant and registers its objects. onStageEvent then picks the
 * matching onStageN, which reads the "shijian" counter and does one of three things: switches to
 * another stage and variant, jumps to a one-argument changeStage target when GameState.progress
 * holds an exact value, or calls exitStory. update forwards to a StageDispatcher that exists only
 * after initOverlay, and enter increments the shared GameState.progress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * stageId and variant are only read in this class, never assigned. Each pair of buildStageN and
 * onStageN methods therefore works from whatever values are current when runStage or onStageEvent
 * is called.
 */
public final class StoryScreen extends GameCanvas implements ScreenListener {
   /**
    * Every build starts from delay 15 and the same three prompts, so a stage that needs other
    * values has to set them inside its own build method. A stageId outside 1 to 27 builds nothing.
    */
   public final void runStage() {
      this.delay = 15;
      this.setPrompts(new String[]{"加载中,请稍后...", "请在[秘术]选单购买[妖兽飞行].", "此处不能落地!"});
      switch(this.stageId) {
      case 1:
         this.buildStage1();
         return;
      case 2:
         this.buildStage2();
         return;
      case 3:
         this.buildStage3();
         return;
      case 4:
         this.buildStage4();
         return;
      case 5:
         this.buildStage5();
         return;
      case 6:
         this.buildStage6();
         return;
      case 7:
         this.buildStage7();
         return;
      case 8:
         this.buildStage8();
         return;
      case 9:
         this.buildStage9();
         return;
      case 10:
         this.buildStage10();
         return;
      case 11:
         this.buildStage11();
         return;
      case 12:
         this.buildStage12();
         return;
      case 13:
         this.buildStage13();
         return;
      case 14:
         this.buildStage14();
         return;
      case 15:
         this.buildStage15();
         return;
      case 16:
         this.buildStage16();
         return;
      case 17:
         this.buildStage17();
         return;
      case 18:
         this.buildStage18();
         return;
      case 19:
         this.buildStage19();
         return;
      case 20:
         this.buildStage20();
         return;
      case 21:
         this.buildStage21();
         return;
      case 22:
         this.buildStage22();
         return;
      case 23:
         this.buildStage23();
         return;
      case 24:
         this.buildStage24();
         return;
      case 25:
         this.buildStage25();
         return;
      case 26:
         this.buildStage26();
         return;
      // Case 27 has no return, but it only falls into the empty default, so it behaves like the
      // other cases.
      case 27:
         this.buildStage27();
      default:
      }
   }

   /**
    * Runs the transition logic for the current stage. Stage 16 shares the empty default with ids
    * outside 1 to 27 and does nothing, which matches buildStage16 registering no exit rows.
    */
   public final void onStageEvent() {
      switch(this.stageId) {
      case 1:
         this.onStage1();
         return;
      case 2:
         this.onStage2();
         return;
      case 3:
         this.onStage3();
         return;
      case 4:
         this.onStage4();
         return;
      case 5:
         this.onStage5();
         return;
      case 6:
         this.onStage6();
         return;
      case 7:
         this.onStage7();
         return;
      case 8:
         this.onStage8();
         return;
      case 9:
         this.onStage9();
         return;
      case 10:
         this.onStage10();
         return;
      case 11:
         this.onStage11();
         return;
      case 12:
         this.onStage12();
         return;
      case 13:
         this.onStage13();
         return;
      case 14:
         this.onStage14();
         return;
      case 15:
         this.onStage15();
         return;
      case 16:
      default:
         return;
      case 17:
         this.onStage17();
         return;
      case 18:
         this.onStage18();
         return;
      case 19:
         this.onStage19();
         return;
      case 20:
         this.onStage20();
         return;
      case 21:
         this.onStage21();
         return;
      case 22:
         this.onStage22();
         return;
      case 23:
         this.onStage23();
         return;
      case 24:
         this.onStage24();
         return;
      case 25:
         this.onStage25();
         return;
      case 26:
         this.onStage26();
         return;
      case 27:
         this.onStage27();
         return;
      }
   }

   private void buildStage1() {
      // Stages with a single layout call loadScene unconditionally. Multi-layout stages further
      // down choose among several loadScene calls by variant. stageId is always passed first and
      // the remaining values are passed through unchanged.
      this.loadScene(this.stageId, "byj", "wuti02", -68, -48, 116, 268, 5, 25, "xj");
      this.addExits(new int[][]{{174, 316}}, "/other/exit");
   }

   /**
    * Only counter value 0 is handled, and it leads to stage 2 in variant 1. Any other value leaves
    * stage 1 as it is.
    */
   private void onStage1() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(2, 1);
      default:
      }
   }

   private void buildStage2() {
      // variant selects one of two loadScene calls. The values tested here are the second
      // arguments other stages pass: onStage1 calls changeStage(2, 1) and onStage3 calls
      // changeStage(2, 2).
      if (this.variant == 1) {
         this.loadScene(this.stageId, "xtq", "wuti02", 0, 0, 80, 108, 4, 24, "xj");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "xtq", "wuti02", -284, -416, 124, 268, 5, 24, "xj");
      }

      // Stages with two exit rows handle counter values 0 and 1 in their onStage method. Stage 20
      // adds a third row and handles value 2, and both depend on the same progress test.
      this.addExits(new int[][]{{70, 12}, {398, 684}}, "/other/exit");
      int[][] boxPositions = new int[][]{{316, 178}, {464, 136}};
      int[][] boxContents = new int[][]{{1, 31}, {2, 12}};
      int[] boxIds = new int[]{0, 1};
      // One entry per box in each of the three arrays, which are the same length in every call.
      // Across all build methods each box id from 0 to 40 appears exactly once (40 sits in stage
      // 11), so 41 is the lowest id not yet used.
      this.addBoxes2(boxPositions, boxContents, boxIds, "/other/box2");
      int[][] monsters = new int[][]{{109, 167}, {269, 305}, {99, 359}, {128, 494}, {112, 598}, {397, 577}, {440, 445}, {467, 177}};
      this.addMonsters(monsters, "/other/guai");
      // Every spawn row passed to addSpawns in this class has exactly 11 integers.
      int[][] spawns = new int[][]{{12, 280, 204, 4, 0, 0, 0, 0, 1, 0, 10}};
      this.addSpawns(spawns);
      // Only some builds create an NpcDialog: stages 2, 8, 9, 11, 13, 14, 20, 23 and 26, and stage
      // 3 while progress is below 156.
      this.initMenu();
   }

   private void onStage2() {
      switch(this.readCounter("shijian")) {
      case 0:
         // Progress exactly 152 diverts counter 0 to changeStage(100) instead of stage 1 variant
         // 1. Any other progress, for example 151, goes back to stage 1.
         if (GameState.progress == 152) {
            this.changeStage(100);
         } else {
            this.changeStage(1, 1);
         }
         return;
      case 1:
         this.changeStage(3, 1);
         return;
      // Any counter value other than 0 and 1 ends the story screen through exitStory, unlike
      // single-exit stages whose default does nothing.
      default:
         this.exitStory();
      }
   }

   private void buildStage3() {
      this.loadScene(this.stageId, "yxg", "wuti02", -68, 0, 116, 108, 4, 23, "xj");
      this.addExits(new int[][]{{174, 12}}, "/other/exit");
      this.addSaves(new int[][]{{300, 500}}, "/other/save");
      this.addBoxes2(new int[][]{{317, 350}}, new int[][]{{1, 55}}, new int[]{2}, "/other/box2");
      this.addMonsters(new int[][]{{241, 145}, {51, 260}, {78, 478}}, "/other/guai");
      // The spawn row and NpcDialog are added only while progress is below 156. From 156 on, stage
      // 3 gets its exit, save, box and monsters only.
      if (GameState.progress < 156) {
         this.addSpawns(new int[][]{{67, 256, 402, 0, 0, 0, 0, 0, 1, 0, 31}});
         this.initMenu();
      }

   }

   /**
    * Counter 0 enters stage 2 in variant 2, the layout whose loadScene offsets differ from the one
    * reached from stage 1.
    */
   private void onStage3() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(2, 2);
      default:
      }
   }

   private void buildStage4() {
      this.loadScene(this.stageId, "ysjt", "wuti02", -68, -48, 116, 264, 5, 1, "bei");
      this.addExits(new int[][]{{174, 316}}, "/other/exit");
      this.addSaves(new int[][]{{230, 60}}, "/other/save");
      // addBoxes1 receives the same three parallel arrays as addBoxes2 but with the "/other/box1"
      // image path.
      this.addBoxes1(new int[][]{{273, 205}}, new int[][]{{1, 2}}, new int[]{3}, "/other/box1");
   }

   /**
    * Stages 4 and 5 send each other's counter value 0 back and forth, both in variant 1.
    */
   private void onStage4() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(5, 1);
      default:
      }
   }

   private void buildStage5() {
      this.loadScene(this.stageId, "yyy", "wuti02", -44, 0, 124, 112, 4, 0, "bei");
      this.addExits(new int[][]{{158, 12}}, "/other/exit");
      this.addSaves(new int[][]{{246, 485}}, "/other/save");
   }

   private void onStage5() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(4, 1);
      default:
         break;
      case 4:
         // Stage 5 has one exit row, yet this case handles counter value 4. It moves to stage 11
         // only when GameConfig.cleared is false and progress is exactly 34, and otherwise returns
         // without a change. Counter values 1 to 3 reach the default break.
         if (!GameConfig.cleared && GameState.progress == 34) {
            this.changeStage(11, 1);
         }

         return;
      }
   }

   private void buildStage6() {
      if (this.variant == 1) {
         // The two layouts share the stage id and names but differ in offsets and in the later
         // numbers, so each variant needs its own full loadScene call.
         this.loadScene(this.stageId, "cxd", "wuti02", 0, -416, 88, 268, 5, 5, "mj");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "cxd", "wuti02", -320, -416, 184, 248, 6, 5, "mj");
      }

      this.addExits(new int[][]{{77, 684}, {526, 622}}, "/other/exit");
      this.addSaves(new int[][]{{312, 218}}, "/other/save");
      this.addBoxes1(new int[][]{{106, 613}}, new int[][]{{1, 3}}, new int[]{4}, "/other/box1");
      this.addBoxes2(new int[][]{{494, 364}}, new int[][]{{1, 43}}, new int[]{5}, "/other/box2");
      int[][] monsters = new int[][]{{160, 623}, {428, 568}, {312, 599}, {354, 410}, {175, 400}, {226, 299}, {300, 201}, {164, 169}, {371, 137}};
      this.addMonsters(monsters, "/other/guai");
   }

   /**
    * Counter 0 goes to stage 8 and counter 1 to stage 7, each in variant 1. The reverse
    * transitions from stages 8 and 7 arrive here in variant 2 and variant 1 respectively.
    */
   private void onStage6() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(8, 1);
      default:
         break;
      case 1:
         this.changeStage(7, 1);
         break;
      }

   }

   private void buildStage7() {
      if (this.variant == 1) {
         this.loadScene(this.stageId, "yz", "wuti02", -52, 0, 116, 108, 4, 4, "mjcz");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "yz", "wuti02", -320, -48, 184, 256, 6, 4, "mjcz");
      }

      this.addExits(new int[][]{{158, 12}, {526, 264}}, "/other/exit");
      this.addBoxes1(new int[][]{{63, 203}}, new int[][]{{1, 8}}, new int[]{6}, "/other/box1");
      this.addSaves(new int[][]{{424, 207}}, "/other/save");
      int[][] monsters = new int[][]{{276, 293}, {71, 298}, {121, 226}, {280, 209}, {424, 136}, {291, 101}};
      this.addMonsters(monsters, "/other/guai");
   }

   private void onStage7() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(6, 1);
         break;
      default:
         break;
      case 1:
         this.changeStage(9, 1);
         break;
      }

   }

   private void buildStage8() {
      if (this.variant == 1) {
         this.loadScene(this.stageId, "wtj", "wuti02", 0, 0, 56, 92, 7, 3, "bei");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "wtj", "wuti02", -308, -240, 124, 276, 5, 3, "bei");
      }

      this.addExits(new int[][]{{14, 47}, {422, 508}}, "/other/exit");
      // Two boxes with ids 7 and 8, each row of positions matching one row of contents.
      this.addBoxes1(new int[][]{{112, 216}, {460, 65}}, new int[][]{{1, 2}, {1, 10}}, new int[]{7, 8}, "/other/box1");
      this.addSaves(new int[][]{{500, 147}}, "/other/save");
      int[][] monsters = new int[][]{{75, 467}, {76, 334}, {183, 322}, {297, 371}, {442, 372}, {508, 288}, {454, 192}, {125, 70}, {238, 68}, {283, 152}, {434, 39}};
      this.addMonsters(monsters, "/other/guai");
      this.initMenu();
   }

   private void onStage8() {
      switch(this.readCounter("shijian")) {
      case 0:
         // Progress exactly 48 overrides the return to stage 6. onStage9 case 1 applies the same
         // test, so at progress 48 either transition leads to changeStage(100).
         if (GameState.progress == 48) {
            this.changeStage(100);
         } else {
            this.changeStage(6, 2);
         }
         return;
      case 1:
         this.changeStage(9, 2);
         return;
      default:
         this.exitStory();
      }
   }

   private void buildStage9() {
      if (this.variant == 1) {
         this.loadScene(this.stageId, "jgs", "wuti02", 0, -76, 56, 160, 7, 2, "rjyw");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "jgs", "wuti02", -128, 0, 120, 100, 4, 2, "rjyw");
      }

      this.addExits(new int[][]{{238, 12}, {11, 193}}, "/other/exit");
      this.addSaves(new int[][]{{244, 463}}, "/other/save");
      this.addBoxes1(new int[][]{{305, 345}, {283, 143}}, new int[][]{{1, 4}, {1, 3}}, new int[]{9, 10}, "/other/box1");
      int[][] monsters = new int[][]{{131, 395}, {83, 485}, {279, 398}, {238, 146}, {233, 261}};
      this.addMonsters(monsters, "/other/guai");
      this.initMenu();
   }

   private void onStage9() {
      switch(this.readCounter("shijian")) {
      case 0:
         // Progress exactly 200 sends counter 0 to changeStage(101). This case ends with break
         // rather than return, which leaves the method the same way.
         if (GameState.progress == 200) {
            this.changeStage(101);
         } else {
            this.changeStage(8, 2);
         }
         break;
      case 1:
         if (GameState.progress == 48) {
            this.changeStage(100);
         } else {
            this.changeStage(7, 2);
         }
         return;
      default:
         this.exitStory();
      }

   }

   private void buildStage10() {
      this.loadScene(this.stageId, "gym", "wuti02", -300, -48, 124, 272, 5, 7, "rjcz");
      this.addExits(new int[][]{{413, 316}}, "/other/exit");
      this.addBoxes1(new int[][]{{64, 90}}, new int[][]{{1, 56}}, new int[]{11}, "/other/box1");
   }

   /**
    * Stages 10 and 11 link only through counter value 0 in both directions.
    */
   private void onStage10() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(11, 1);
      default:
      }
   }

   private void buildStage11() {
      this.loadScene(this.stageId, "axz", "wuti02", -4, 0, 116, 156, 4, 6, "rjcz");
      this.addExits(new int[][]{{110, 65}}, "/other/exit");
      this.addSaves(new int[][]{{300, 473}}, "/other/save");
      int[][] boxPositions = new int[][]{{53, 146}, {340, 80}, {102, 338}, {465, 107}};
      int[][] boxContents = new int[][]{{1, 1}, {2, 0}, {1, 8}, {1, 1}};
      // Box ids 12 to 14 continue the sequence of earlier stages, while 40 is the highest id used
      // anywhere in the build methods.
      int[] boxIds = new int[]{12, 13, 14, 40};
      this.addBoxes1(boxPositions, boxContents, boxIds, "/other/box1");
      int[][] spawns = new int[][]{{7, 456, 301, 4, 0, 0, 0, 0, 1, 0, 0}, {6, 363, 301, 4, 0, 0, 0, 0, 1, 0, 0}, {4, 273, 150, 4, 0, 0, 0, 0, 1, 0, 0}, {4, 169, 556, 4, 0, 0, 0, 0, 1, 0, 0}};
      this.addSpawns(spawns);
      this.initMenu();
   }

   private void onStage11() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(10, 1);
      default:
      }
   }

   private void buildStage12() {
      this.loadScene(this.stageId, "dl", "wuti02", -320, -400, 188, 156, 6, 11, "mj");
      this.addExits(new int[][]{{527, 515}}, "/other/exit");
      this.addBoxes1(new int[][]{{127, 232}, {99, 439}}, new int[][]{{1, 7}, {1, 11}}, new int[]{15, 16}, "/other/box1");
      this.addBoxes2(new int[][]{{400, 231}, {298, 445}}, new int[][]{{1, 52}, {1, 28}}, new int[]{17, 18}, "/other/box2");
      int[][] regions = new int[][]{{48, 197}, {128, 197}, {224, 245}, {320, 245}, {400, 501}, {416, 197}, {496, 197}, {416, 357}, {496, 357}};
      // The nine two-number rows go to addRegions with the "/other/hy" image and the numbers 16,
      // 19 and 4. buildStage26 passes the same image and numbers to addRegionObjects instead.
      this.addRegions(regions, "/other/hy", 16, 19, 4);
      int[][] monsters = new int[][]{{95, 113}, {462, 113}, {87, 236}, {133, 310}, {285, 348}, {362, 275}, {487, 249}, {279, 119}, {50, 388}, {156, 472}, {311, 471}, {44, 545}, {103, 618}, {300, 620}, {416, 587}, {472, 399}};
      this.addMonsters(monsters, "/other/guai");
   }

   private void onStage12() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(13, 1);
      default:
      }
   }

   private void buildStage13() {
      if (this.variant == 1) {
         this.loadScene(this.stageId, "lxg", "wuti02", 0, -272, 52, 164, 7, 10, "rjcz");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "lxg", "wuti02", -196, -416, 124, 268, 5, 10, "rjcz");
      }

      this.addExits(new int[][]{{14, 396}, {310, 684}}, "/other/exit");
      this.addSaves(new int[][]{{212, 340}}, "/other/save");
      this.addBoxes1(new int[][]{{463, 255}}, new int[][]{{1, 4}}, new int[]{19}, "/other/box1");
      this.addBoxes2(new int[][]{{70, 336}, {399, 467}}, new int[][]{{1, 51}, {1, 57}}, new int[]{20, 21}, "/other/box2");
      int[][] monsters = new int[][]{{473, 616}, {469, 314}, {111, 528}, {134, 389}, {312, 452}, {383, 155}, {180, 195}, {337, 250}, {280, 343}, {435, 494}};
      this.addMonsters(monsters, "/other/guai");
      this.initMenu();
   }

   private void onStage13() {
      switch(this.readCounter("shijian")) {
      case 0:
         // Progress exactly 74 diverts counter 0 to changeStage(100). Otherwise stage 12 is
         // entered in variant 1, its only layout.
         if (GameState.progress == 74) {
            this.changeStage(100);
         } else {
            this.changeStage(12, 1);
         }
         return;
      case 1:
         this.changeStage(14, 1);
         return;
      default:
         this.exitStory();
      }
   }

   private void buildStage14() {
      if (this.variant == 1) {
         this.loadScene(this.stageId, "lyh", "wuti02", -292, 0, 116, 108, 4, 8, "bei");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "lyh", "wuti02", -320, -48, 188, 244, 6, 8, "bei");
      }

      this.addExits(new int[][]{{398, 12}, {528, 252}}, "/other/exit");
      this.addBoxes1(new int[][]{{339, 227}}, new int[][]{{1, 2}}, new int[]{22}, "/other/box1");
      this.addBoxes2(new int[][]{{94, 99}, {224, 99}}, new int[][]{{1, 49}, {1, 55}}, new int[]{23, 24}, "/other/box2");
      this.addSaves(new int[][]{{275, 215}}, "/other/save");
      int[][] monsters = new int[][]{{235, 260}, {521, 67}, {474, 185}};
      this.addMonsters(monsters, "/other/guai");
      // This is the only spawn row here with a nonzero tenth value (4), and its last value is 40.
      int[][] spawns = new int[][]{{68, 175, 125, 0, 0, 0, 0, 0, 1, 4, 40}};
      this.addSpawns(spawns);
      this.initMenu();
   }

   private void onStage14() {
      switch(this.readCounter("shijian")) {
      case 0:
         // Both 64 and 68 send counter 0 to changeStage(100). Any other progress, for example 66,
         // returns to stage 13 in variant 2.
         if (GameState.progress != 64 && GameState.progress != 68) {
            this.changeStage(13, 2);
         } else {
            this.changeStage(100);
         }
         return;
      case 1:
         this.changeStage(15, 1);
         return;
      default:
         this.exitStory();
      }
   }

   private void buildStage15() {
      this.loadScene(this.stageId, "jyb", "wuti02", 0, -416, 52, 228, 7, 9, "rjyw");
      this.addExits(new int[][]{{16, 608}}, "/other/exit");
      this.addSaves(new int[][]{{156, 418}}, "/other/save");
      this.addBoxes1(new int[][]{{298, 327}}, new int[][]{{1, 12}}, new int[]{25}, "/other/box1");
      this.addBoxes2(new int[][]{{48, 401}}, new int[][]{{1, 21}}, new int[]{26}, "/other/box2");
      int[][] monsters = new int[][]{{164, 612}, {258, 547}, {178, 475}, {110, 382}};
      this.addMonsters(monsters, "/other/guai");
   }

   private void onStage15() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(14, 2);
      default:
      }
   }

   private void buildStage17() {
      this.loadScene(this.stageId, "sst", "wuti02", -68, -48, 116, 264, 5, 22, "mjcz");
      this.addExits(new int[][]{{174, 316}}, "/other/exit");
   }

   /**
    * Stage 17 starts a separate chain, 17 to 18 to 19 to 20, that is entered through its counter
    * 0.
    */
   private void onStage17() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(18, 1);
      default:
      }
   }

   private void buildStage18() {
      if (this.variant == 1) {
         this.loadScene(this.stageId, "wjdy", "wuti02", 0, 0, 56, 100, 4, 21, "mjcz");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "wjdy", "wuti02", -236, -416, 116, 268, 5, 21, "mjcz");
      }

      this.addExits(new int[][]{{46, 12}, {342, 684}}, "/other/exit");
      this.addBoxes1(new int[][]{{55, 620}}, new int[][]{{2, 7}}, new int[]{27}, "/other/box1");
      this.addBoxes2(new int[][]{{88, 269}, {392, 491}}, new int[][]{{1, 36}, {1, 48}}, new int[]{28, 29}, "/other/box2");
      int[][] monsters = new int[][]{{450, 527}, {116, 434}, {53, 333}, {464, 350}, {439, 225}, {443, 90}, {316, 64}, {168, 71}, {123, 661}, {357, 388}};
      this.addMonsters(monsters, "/other/guai");
   }

   private void onStage18() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(17, 1);
         break;
      default:
         break;
      case 1:
         this.changeStage(19, 1);
         break;
      }

   }

   private void buildStage19() {
      if (this.variant == 1) {
         this.loadScene(this.stageId, "yld", "wuti02", -68, -8, 116, 164, 4, 20, "mj");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "yld", "wuti02", -128, -416, 188, 288, 6, 20, "mj");
      }

      this.addExits(new int[][]{{173, 76}, {334, 664}}, "/other/exit");
      this.addBoxes2(new int[][]{{56, 536}}, new int[][]{{1, 42}}, new int[]{30}, "/other/box2");
      int[][] monsters = new int[][]{{200, 507}, {174, 407}, {86, 573}, {245, 199}, {107, 321}, {105, 213}};
      this.addMonsters(monsters, "/other/guai");
   }

   private void onStage19() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(18, 2);
         break;
      default:
         break;
      case 1:
         // Counter 1 enters stage 20 in variant 2 and then leaves the switch, since it is the last
         // case.
         this.changeStage(20, 2);
      }

   }

   private void buildStage20() {
      if (this.variant == 1) {
         this.loadScene(this.stageId, "mt", "wuti02", -148, 0, 116, 108, 4, 17, "mj");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "mt", "wuti02", 0, -48, 56, 256, 7, 17, "mj");
      } else if (this.variant == 3) {
         this.loadScene(this.stageId, "mt", "wuti02", -320, -48, 140, 268, 5, 17, "mj");
      }

      // The third exit row is added only from progress 106. For example, at 105 stage 20 has two
      // rows, and at 106 it has three, so onStage20 case 2 can lead to stage 24.
      if (GameState.progress >= 106) {
         this.addExits(new int[][]{{254, 12}, {11, 266}, {450, 316}}, "/other/exit");
      } else {
         this.addExits(new int[][]{{254, 12}, {11, 266}}, "/other/exit");
      }

      this.addSaves(new int[][]{{408, 141}}, "/other/save");
      this.addBoxes1(new int[][]{{141, 227}}, new int[][]{{1, 9}}, new int[]{31}, "/other/box1");
      this.addBoxes2(new int[][]{{313, 275}}, new int[][]{{1, 17}}, new int[]{32}, "/other/box2");
      int[][] monsters = new int[][]{{328, 71}, {485, 58}, {143, 49}, {62, 62}, {79, 203}, {136, 295}, {488, 165}};
      this.addMonsters(monsters, "/other/guai");
      this.initMenu();
   }

   private void onStage20() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(21, 2);
         return;
      case 1:
         // The five listed progress values divert counter 1 to changeStage(100), and each of them
         // is also a hint-table key. Any other value, for example 110, returns to stage 19 in
         // variant 2.
         if (GameState.progress != 108 && GameState.progress != 112 && GameState.progress != 114 && GameState.progress != 116 && GameState.progress != 118) {
            this.changeStage(19, 2);
         } else {
            this.changeStage(100);
         }

         return;
      case 2:
         // This repeats the progress >= 106 test from buildStage20. Below 106 the case breaks
         // without calling exitStory, unlike the default branch.
         if (GameState.progress >= 106) {
            this.changeStage(24, 2);
            return;
         }
         break;
      default:
         this.exitStory();
      }
   }

   private void buildStage21() {
      if (this.variant == 1) {
         this.loadScene(this.stageId, "ymy", "wuti02", -124, 0, 116, 108, 4, 18, "mjcz");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "ymy", "wuti02", 0, -416, 72, 268, 5, 18, "mjcz");
      }

      this.addExits(new int[][]{{230, 12}, {62, 684}}, "/other/exit");
      this.addBoxes2(new int[][]{{136, 438}}, new int[][]{{2, 13}}, new int[]{33}, "/other/box2");
      int[][] monsters = new int[][]{{255, 587}, {167, 235}, {32, 206}, {70, 89}, {123, 588}, {91, 450}, {225, 460}};
      this.addMonsters(monsters, "/other/guai");
   }

   /**
    * Stages 21 and 20 link through counter 1 here and counter 0 in onStage20. Counter 0 moves on
    * to stage 22.
    */
   private void onStage21() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(22, 1);
         break;
      default:
         break;
      case 1:
         this.changeStage(20, 1);
      }

   }

   private void buildStage22() {
      this.loadScene(this.stageId, "bsc", "wuti02", -172, -48, 116, 268, 5, 19, "mj");
      this.addExits(new int[][]{{278, 316}}, "/other/exit");
   }

   private void onStage22() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(21, 1);
      default:
      }
   }

   private void buildStage23() {
      this.loadScene(this.stageId, "wcp", "wuti02", -320, -416, 192, 164, 6, 14, "mjcz");
      this.addExits(new int[][]{{526, 540}}, "/other/exit");
      this.addSaves(new int[][]{{364, 567}}, "/other/save");
      this.addBoxes1(new int[][]{{61, 101}}, new int[][]{{1, 11}}, new int[]{34}, "/other/box1");
      this.addBoxes2(new int[][]{{65, 580}, {464, 215}}, new int[][]{{1, 59}, {1, 53}}, new int[]{35, 36}, "/other/box2");
      int[][] spawns = new int[][]{{11, 159, 159, 4, 0, 0, 0, 0, 1, 0, 0}, {9, 304, 171, 4, 0, 0, 0, 0, 1, 0, 0}, {10, 279, 318, 4, 0, 0, 0, 0, 1, 0, 0}};
      this.addSpawns(spawns);
      this.initMenu();
   }

   private void onStage23() {
      switch(this.readCounter("shijian")) {
      case 0:
         // Progress exactly 98 diverts counter 0 to changeStage(100). Otherwise stage 26 is
         // entered in variant 2.
         if (GameState.progress == 98) {
            this.changeStage(100);
         } else {
            this.changeStage(26, 2);
         }
         break;
      default:
         this.exitStory();
      }

   }

   private void buildStage24() {
      if (this.variant == 1) {
         this.loadScene(this.stageId, "sss", "wuti02", -128, -48, 152, 268, 5, 16, "mjcz");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "sss", "wuti02", -4, -48, 116, 164, 4, 16, "mjcz");
      }

      this.addExits(new int[][]{{269, 316}}, "/other/exit");
   }

   private void onStage24() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(25, 1);
         return;
      case 2:
         // Case 2 reaches stage 20 in variant 3 only from progress 106. Below that, it falls into
         // the empty default and nothing changes. Counter 1 is not handled here.
         if (GameState.progress >= 106) {
            this.changeStage(20, 3);
         }
      default:
      }

   }

   private void buildStage25() {
      if (this.variant == 1) {
         this.loadScene(this.stageId, "wxt", "wuti02", -4, 0, 116, 108, 4, 15, "mjcz");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "wxt", "wuti02", 0, -416, 72, 268, 5, 15, "mjcz");
      }

      this.addExits(new int[][]{{110, 12}, {62, 684}}, "/other/exit");
      this.addSaves(new int[][]{{38, 540}}, "/other/save");
      this.addBoxes1(new int[][]{{347, 131}}, new int[][]{{1, 6}}, new int[]{37}, "/other/box1");
      this.addBoxes2(new int[][]{{241, 288}}, new int[][]{{1, 49}}, new int[]{38}, "/other/box2");
      int[][] monsters = new int[][]{{82, 464}, {229, 509}, {383, 599}, {430, 388}, {398, 167}};
      this.addMonsters(monsters, "/other/guai");
   }

   private void onStage25() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(24, 1);
         return;
      case 1:
         // Counter 1 enters stage 26 in variant 1. Stage 26 reaches stage 25 back through its
         // counter 0 in variant 2.
         this.changeStage(26, 1);
      default:
      }
   }

   private void buildStage26() {
      // Three layouts exist. Variant 3 is the one onStage27 requests through changeStage(26, 3).
      if (this.variant == 1) {
         this.loadScene(this.stageId, "nhq", "wuti02", -52, 0, 116, 100, 4, 13, "mj");
      } else if (this.variant == 2) {
         this.loadScene(this.stageId, "nhq", "wuti02", 0, 0, 56, 100, 7, 13, "mj");
      } else if (this.variant == 3) {
         this.loadScene(this.stageId, "nhq", "wuti02", 0, -48, 88, 268, 5, 13, "mj");
      }

      this.addExits(new int[][]{{158, 12}, {15, 61}, {78, 320}}, "/other/exit");
      int[][] monsters = new int[][]{{312, 106}, {486, 172}};
      this.addMonsters(monsters, "/other/guai");
      this.addBoxes1(new int[][]{{70, 218}}, new int[][]{{1, 7}}, new int[]{39}, "/other/box1");
      int[][] regions = new int[][]{{208, 248}, {272, 248}};
      // Same image and numbers as the region call in stage 12, but passed through
      // addRegionObjects.
      this.addRegionObjects(regions, "/other/hy", 16, 19, 4);
      this.initMenu();
   }

   private void onStage26() {
      switch(this.readCounter("shijian")) {
      case 0:
         // The exact progress values 94, 96 and 126 are tested in this order, mapping to
         // changeStage(101), (102) and (103). Any other value returns to stage 25 in variant 2.
         if (GameState.progress == 94) {
            this.changeStage(101);
         } else if (GameState.progress == 96) {
            this.changeStage(102);
         } else if (GameState.progress == 126) {
            this.changeStage(103);
         } else {
            this.changeStage(25, 2);
         }

         return;
      case 1:
         // Progress 22 or 24 goes to changeStage(100) before the 94 check. For example, progress
         // 94 yields changeStage(101), as in case 0, while progress 50 enters stage 23 in variant
         // 1.
         if (GameState.progress != 22 && GameState.progress != 24) {
            if (GameState.progress == 94) {
               this.changeStage(101);
            } else {
               this.changeStage(23, 1);
            }

            return;
         }

         this.changeStage(100);
         return;
      case 2:
         this.changeStage(27, 1);
         return;
      default:
         this.exitStory();
      }
   }

   private void buildStage27() {
      this.loadScene(this.stageId, "gmg", "wuti02", -68, -24, 116, 164, 4, 12, "mj");
      this.addExits(new int[][]{{174, 92}}, "/other/exit");
   }

   private void onStage27() {
      switch(this.readCounter("shijian")) {
      case 0:
         this.changeStage(26, 3);
      default:
      }
   }

   private void buildStage16() {
      // Stage 16 loads only its scene. It registers no exits or objects, and onStageEvent has no
      // handler for it.
      this.loadScene(this.stageId, "hysz", "wuti02", -80, -48, 116, 184, 5, 26, "rjyw");
   }

   /**
    * Sets owner to this instance after the parent constructor runs, so owner refers to the story
    * screen itself.
    */
   public StoryScreen(BaseScreen parent) {
      super(parent);
      this.owner = this;
   }

   /**
    * Each call replaces npcDialog with a new NpcDialog bound to this screen.
    */
   private void initMenu() {
      this.npcDialog = new NpcDialog(this);
   }

   /**
    * update does nothing until initOverlay has created the dispatcher. After that, each call
    * forwards to StageDispatcher.runStage.
    */
   public final void update() {
      if (this.dispatcher != null) {
         this.dispatcher.runStage();
      }
   }

   /**
    * Turns sound off if it is on. Then, only while GameHost.screen is null, it increments progress
    * and installs a StoryScene2. For example, progress 47 becomes 48 on the first call and stays
    * 48 on later calls while that screen remains set. The method always returns true.
    */
   public final boolean enter() {
      if (Resources.audio.soundOn) {
         Resources.audio.setSoundOn(false);
      }

      if (GameHost.screen == null) {
         ++GameState.progress;
         GameHost.screen = new StoryScene2(this);
      }

      return true;
   }

   /**
    * Creates a new StageDispatcher on every call, and this call must come before update does any
    * work.
    */
   public final void initOverlay() {
      this.dispatcher = new StageDispatcher(this);
   }

   /**
    * Draws nothing.
    */
   public final void render(Graphics graphics) {
   }

   public final void loadHints() {
      // Each row pairs a numeric string with a text. The keys are even numbers from 12 to 154 plus
      // 200, and several of them, such as 48, 74, 98, 126, 152 and 200, equal progress values
      // tested in the onStage methods.
      this.setHintTable(new String[][]{{"12", "深入阴间."}, {"16", "深入阴间."}, {"18", "深入阴间."}, {"22", "深入阴间."}, {"24", "深入阴间."}, {"30", "前往安霞镇."}, {"32", "前往安霞镇."}, {"34", "前往安霞镇."}, {"38", "前往鬼衙门."}, {"44", "深入九关山."}, {"48", "前往无天涧."}, {"52", "前往藏霞洞."}, {"54", "在藏霞洞寻找修罗水晶."}, {"64", "前往绝阳壁."}, {"68", "前往绝阳壁."}, {"72", "杀入炼仙阁."}, {"74", "杀入炼仙阁."}, {"84", "杀回炼仙阁."}, {"94", "深入阴间."}, {"96", "前往忘川畔."}, {"98", "面见水妖族长."}, {"100", "前往三生石,入冥土."}, {"104", "前往三生石,入冥土."}, {"108", "前往冰锁池."}, {"112", "前往冰锁池."}, {"114", "解除封印."}, {"116", "解除封印."}, {"118", "封印已解除,过去看看吧."}, {"126", "回忘川畔,见水妖族长."}, {"128", "深入冥土,前往阎罗殿."}, {"130", "前往无间地狱."}, {"134", "深入无间地狱."}, {"140", "准备停当后找族长对话."}, {"144", "前往鬼衙门."}, {"148", "深入仙界."}, {"152", "前往洗天泉,淬炼番天印."}, {"154", "前往长生殿,斩杀袁补天."}, {"200", "前往冤泽."}});
   }
}
