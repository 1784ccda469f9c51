/*
 * Chooses what to place in a scene from the current stage number and the game's progress, and
 * reacts to events raised inside that scene. runStage reads screen.stageId and calls one private
 * setup method. Each setup method walks an if/else chain of GameState checks, passes object rows
 * and sometimes sprite points to the canvas, disables some slots, may call setTransition(true),
 * and registers hotspot coordinates keyed by progress values. runStageEvent reads the same stageId
 * and calls a handler that switches on screen.getValue("shijian"); when the matching progress
 * check passes, the handler calls setTransition(false). All state lives in the shared GameCanvas
 * and the static GameState; this class keeps only the canvas reference.
 */
package unnamed;

/**
 * Builds the scene for the current stage and reacts to its events.
 */
public final class StageDispatcher extends StageBase {

	/**
	 * Canvas shared with the caller: every method reads stageId from it and writes objects,
	 * sprites, slot flags, transitions and hotspots into it. It is public and not final, so it can
	 * be replaced after construction, and later calls use whatever it holds at that time.
	 */
	public GameCanvas screen;

	/**
	 * No null check is made here, so a null canvas fails later, with a NullPointerException on the
	 * first read of screen.stageId in runStage or runStageEvent.
	 */
	public StageDispatcher(GameCanvas c) {
		screen = c;
	}

	/**
	 * Maps stageId 1 through 27 one to one onto the setup methods, so stage 9 runs setupStage9.
	 * Any other id, including 0 or a negative value, matches no case and leaves the canvas
	 * untouched. A new stage needs a case here, and also one in runStageEvent if it reacts to
	 * events.
	 */
	public final void runStage() {
		switch (screen.stageId) {
		case 1:
			setupStage1();
			break;
		case 2:
			setupStage2();
			break;
		case 3:
			setupStage3();
			break;
		case 4:
			setupStage4();
			break;
		case 5:
			setupStage5();
			break;
		case 6:
			setupStage6();
			break;
		case 7:
			setupStage7();
			break;
		case 8:
			setupStage8();
			break;
		case 9:
			setupStage9();
			break;
		case 10:
			setupStage10();
			break;
		case 11:
			setupStage11();
			break;
		case 12:
			setupStage12();
			break;
		case 13:
			setupStage13();
			break;
		case 14:
			setupStage14();
			break;
		case 15:
			setupStage15();
			break;
		case 16:
			setupStage16();
			break;
		case 17:
			setupStage17();
			break;
		case 18:
			setupStage18();
			break;
		case 19:
			setupStage19();
			break;
		case 20:
			setupStage20();
			break;
		case 21:
			setupStage21();
			break;
		case 22:
			setupStage22();
			break;
		case 23:
			setupStage23();
			break;
		case 24:
			setupStage24();
			break;
		case 25:
			setupStage25();
			break;
		case 26:
			setupStage26();
			break;
		case 27:
			setupStage27();
			break;
		}
	}

	/**
	 * Covers fewer stages than runStage. Ids 1, 4, 11, 12, 16 and 20, and any value outside the
	 * listed cases, match nothing, so events in those stages run no code in this class. Stage 17's
	 * empty case has the same effect as leaving it out.
	 */
	public final void runStageEvent() {
		switch (screen.stageId) {
		case 2:
			handleStage2Event();
			break;
		case 3:
			handleStage3Event();
			break;
		case 5:
			handleStage5Event();
			break;
		case 6:
			handleStage6Event();
			break;
		case 7:
			handleStage7Event();
			break;
		case 8:
			handleStage8Event();
			break;
		case 9:
			handleStage9Event();
			break;
		case 10:
			handleStage10Event();
			break;
		case 13:
			handleStage13Event();
			break;
		case 14:
			handleStage14Event();
			break;
		case 15:
			handleStage15Event();
			break;
		case 17:
			// No operation defined for stage 17
			break;
		case 18:
			handleStage18Event();
			break;
		case 19:
			handleStage19Event();
			break;
		case 21:
			handleStage21Event();
			break;
		case 22:
			handleStage22Event();
			break;
		case 23:
			handleStage23Event();
			break;
		case 24:
			handleStage24Event();
			break;
		case 25:
			handleStage25Event();
			break;
		case 26:
			handleStage26Event();
			break;
		case 27:
			handleStage27Event();
			break;
		}
	}

	/**
	 * The two branches are exclusive. When the 154 check passes, one row with real coordinates is
	 * added. The 156 branch is tried only otherwise; it adds four rows whose coordinates are -1,
	 * -1 and pairs them with four points rows.
	 */
	private void setupStage1() {
		if (GameState.has(154)) {
			int objects[][] = { { 14, 185, 177, 4 } };
			screen.addObjects(objects);
		} else if (GameState.has(156)) {
			int objects[][] = { { 14, -1, -1, 11 }, { 56, -1, -1, 2 },
					{ 55, -1, -1, 0 }, { 55, -1, -1, 1 } };
			screen.addObjects(objects);
			// Each points row starts with its own index, 0 to 3, followed by x, y pairs; row 2
			// holds two pairs, (216, 146) and (210, 169). The shown array below has the same
			// shape, one flag per pair, so its row 2 has two entries and the others one.
			int points[][] = { { 0, 185, 177 }, { 1, 207, 199 },
					{ 2, 216, 146, 210, 169 }, { 3, 195, 157 } };
			boolean shown[][] = { { false }, { false }, { false, false },
					{ false } };
			screen.addSprites(points, shown);
		}
		// Both checks lead to the same call. When neither passes, setTransition is not called at
		// all, rather than being called with false.
		if (GameState.has(154))
			screen.setTransition(true);
		else if (GameState.has(156))
			screen.setTransition(true);
		// The progress array and the coordinate array are built with the same length, one x, y
		// pair per progress value; here the single pair (180, 200) sits beside 154. Every
		// showHotspots call in this class passes the same resource path.
		int hotspotProgress[] = { 154 };
		int hotspots[][] = { { 180, 200 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void setupStage2() {
		// Object rows and points rows use the same coordinates here; for example, the first two of
		// each both use (279, 439). Every shown flag is false.
		if (GameState.has(152)) {
			int objects[][] = { { 62, 279, 439, 0 }, { 56, 279, 439, 0 },
					{ 55, 271, 410, 0 }, { 55, 288, 417, 1 } };
			screen.addObjects(objects);
			int points[][] = { { 0, 279, 439 }, { 1, 279, 439 },
					{ 2, 271, 410, 286, 391 }, { 3, 288, 417 } };
			boolean shown[][] = { { false }, { false }, { false, false },
					{ false } };
			screen.addSprites(points, shown);
		}
		int hotspotProgress[] = { 152 };
		int hotspots[][] = { { 271, 527 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage2Event() {
		// getValue is read once per call. Only the value 2 matters, and even then
		// setTransition(false) runs only while the 152 check passes, the same check that adds this
		// stage's objects.
		switch (screen.getValue("shijian")) {
		case 2:
			if (GameState.has(152))
				screen.setTransition(false);
			break;
		}
	}

	private void setupStage18() {
		if (GameState.has(130)) {
			int objects[][] = { { -10, 218, 463, 0, 0, 45 } };
			screen.addObjects(objects);
			// Every slot index disabled in this class is lower than the number of object rows
			// added just before it in the same branch; for example, setupStage11 adds five rows
			// and disables slots 0 to 4.
			screen.slots.setEnabled(0, false);
		}
		// The transition depends on 132, a different value from the 130 that drives this stage's
		// objects, hotspot and event handler.
		if (GameState.has(132))
			screen.setTransition(true);
		int hotspotProgress[] = { 130 };
		int hotspots[][] = { { 310, 440 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage18Event() {
		switch (screen.getValue("shijian")) {
		case 2:
			if (GameState.has(130))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * No hotspots are registered here and runStageEvent has no handler for stage 17, so this
	 * stage's scene is fixed at setup. Both branches add the same object ids. The 134 branch gives
	 * the first row six fields, places the first point at (194, 143) and sets a shown flag only
	 * for row 0; the 136 branch sets every flag true.
	 */
	private void setupStage17() {
		if (GameState.has(134)) {
			int objects[][] = { { 15, -1, -1, 8, 4, 16 }, { 56, -1, -1, 0 },
					{ 55, -1, -1, 0 }, { 55, -1, -1, 1 } };
			screen.addObjects(objects);
			int points[][] = { { 0, 194, 143 }, { 1, 147, 175 },
					{ 2, 153, 118, 138, 137 }, { 3, 155, 144 } };
			boolean shown[][] = { { true }, { false }, { false, false }, { false } };
			screen.addSprites(points, shown);
		} else if (GameState.has(136)) {
			int objects[][] = { { 15, -1, -1, 4 }, { 56, -1, -1, 0 },
					{ 55, -1, -1, 0 }, { 55, -1, -1, 1 } };
			screen.addObjects(objects);
			int points[][] = { { 0, 184, 161 }, { 1, 147, 175 },
					{ 2, 153, 118, 138, 137 }, { 3, 155, 144 } };
			boolean shown[][] = { { true }, { true }, { true, true }, { true } };
			screen.addSprites(points, shown);
		}
		if (GameState.has(134))
			screen.setTransition(true);
		else if (GameState.has(136))
			screen.setTransition(true);
	}

	/**
	 * Adds one four-field row and one six-field row, then disables slots 0 and 1.
	 */
	private void setupStage19() {
		if (GameState.has(128)) {
			int objects[][] = { { 103, 229, 410, 5 },
					{ -1, 124, 231, 0, 12, 35 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
			screen.slots.setEnabled(1, false);
		}
		int hotspotProgress[] = { 128 };
		int hotspots[][] = { { 175, 230 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage19Event() {
		switch (screen.getValue("shijian")) {
		case 2:
			if (GameState.has(128))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * The 122 branch adds three rows and disables slot 2. The 148 and 150 branches add the same
	 * single row at (184, 93) and disable slot 0. The transition chain tests 122, 146, 150, 158
	 * and 162, which only partly overlap the object checks; a passing 146 check with all three
	 * object checks failing sets the transition without adding rows.
	 */
	private void setupStage3() {
		if (GameState.has(122)) {
			int objects[][] = { { 8, 256, 400, 4 }, { 14, 256, 463, 5 },
					{ 13, 256, 490, 5 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(2, false);
		} else if (GameState.has(148)) {
			int objects[][] = { { 13, 184, 93, 4 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(150)) {
			int objects[][] = { { 13, 184, 93, 4 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		}
		if (GameState.has(122))
			screen.setTransition(true);
		else if (GameState.has(146))
			screen.setTransition(true);
		else if (GameState.has(150))
			screen.setTransition(true);
		else if (GameState.has(158))
			screen.setTransition(true);
		else if (GameState.has(162))
			screen.setTransition(true);
		int hotspotProgress[] = { 148 };
		int hotspots[][] = { { 173, 90 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage3Event() {
		// Keyed on event value 1 rather than 2, and on the 148 check that sits beside the hotspot
		// at (173, 90).
		switch (screen.getValue("shijian")) {
		case 1:
			if (GameState.has(148))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * The 110 branch repeats the 108 branch's row, appends a second one and disables slot 1
	 * instead of slot 0. Only 110 starts the transition, while 108 is the hotspot's value and the
	 * event handler's check.
	 */
	private void setupStage21() {
		if (GameState.has(108)) {
			int objects[][] = { { -1, 198, 328, 0, 12, 35 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(110)) {
			int objects[][] = { { -1, 198, 328, 0, 12, 35 },
					{ 1004, 233, 279, 5 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(1, false);
		}
		if (GameState.has(110))
			screen.setTransition(true);
		int hotspotProgress[] = { 108 };
		int hotspots[][] = { { 248, 372 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage21Event() {
		switch (screen.getValue("shijian")) {
		case 2:
			if (GameState.has(108))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * The only effect is the transition under the 106 check. No objects, sprites or hotspots are
	 * set, and runStageEvent has no case for stage 20.
	 */
	private void setupStage20() {
		if (GameState.has(106)) {
			screen.setTransition(true);
		}
	}

	/**
	 * All three object branches add the identical row, so what matters is whether one of 126, 138
	 * or 140 passes, not which one.
	 */
	private void setupStage23() {
		if (GameState.has(126)) {
			int objects[][] = { { 103, 187, 151, 4, 0, 8 } };
			screen.addObjects(objects);
		} else if (GameState.has(138)) {
			int objects[][] = { { 103, 187, 151, 4, 0, 8 } };
			screen.addObjects(objects);
		} else if (GameState.has(140)) {
			int objects[][] = { { 103, 187, 151, 4, 0, 8 } };
			screen.addObjects(objects);
		}
		// The transition is keyed on 96 and 138; 96 is not used anywhere else in this method.
		if (GameState.has(96))
			screen.setTransition(true);
		else if (GameState.has(138))
			screen.setTransition(true);
		// Four progress values share one coordinate pair: (159, 160) is passed four times, once
		// beside each of 98, 126, 138 and 140.
		int hotspotProgress[] = { 98, 126, 138, 140 };
		int hotspots[][] = { { 159, 160 }, { 159, 160 }, { 159, 160 },
				{ 159, 160 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage23Event() {
		switch (screen.getValue("shijian")) {
		case 1:
			// The three checks are joined with ||, so evaluation stops at the first one that
			// passes; any of them is enough on event value 1.
			if (GameState.has(98) || GameState.has(126) || GameState.has(140))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * Neither branch registers hotspots, and runStageEvent has no case for stage 12. The 80 branch
	 * adds five rows and disables slot 3 only; the 82 branch adds two rows and disables nothing.
	 */
	private void setupStage12() {
		if (GameState.has(80)) {
			int objects[][] = { { 2, 262, 298, 4 }, { 2, 297, 298, 4 },
					{ 1004, 356, 171, 1, 0, 15 }, { 54, 312, 181, 0 },
					{ 65, 280, 267, 0 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(3, false);
		} else if (GameState.has(82)) {
			int objects[][] = { { 2, 213, 326, 8 }, { 2, 333, 315, 8 } };
			screen.addObjects(objects);
		}
		if (GameState.has(80))
			screen.setTransition(true);
		else if (GameState.has(82))
			screen.setTransition(true);
	}

	/**
	 * Five exclusive branches, tried in the order 72, 74, 76, 84, 86. Every branch except 74 pairs
	 * -1, -1 object rows with sprite points, one points row per object row.
	 */
	private void setupStage13() {
		if (GameState.has(72)) {
			int objects[][] = { { 1, -1, -1, 8 }, { 2, -1, -1, 8 },
					{ 7, -1, -1, 8 } };
			screen.addObjects(objects);
			// Rows here hold up to five pairs. Row 0 is (114, 430), (139, 583), (287, 364), (454,
			// 518), (465, 389), so its shown row has five flags; row 2 has three pairs and three
			// flags.
			int points[][] = { { 0, 114, 430, 139, 583, 287, 364, 454, 518, 465,
					389 },
					{ 1, 93, 398, 222, 415, 338, 408, 484, 636, 478, 317 },
					{ 2, 122, 549, 291, 447, 488, 586 } };
			boolean shown[][] = { { true, true, true, true, true },
					{ true, true, true, true, true }, { true, true, true } };
			screen.addSprites(points, shown);
		} else if (GameState.has(74)) {
			int objects[][] = { { 13, 287, 190, 4 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(76)) {
			int objects[][] = { { 13, -1, -1, 4 }, { 2, -1, -1, 4 },
					{ 14, -1, -1, 4 }, { 1004, -1, -1, 4 }, { 1003, -1, -1, 4 },
					{ 103, -1, -1, 5 } };
			screen.addObjects(objects);
			// Row 1 carries five pairs and every other row one, matching the shown rows. Only rows
			// 0 and 5 start with their flags true.
			int points[][] = { { 0, 287, 190 },
					{ 1, 212, 240, 237, 230, 312, 190, 337, 230, 362, 240 },
					{ 2, 287, 200 }, { 3, 287, 255 }, { 4, 307, 275 },
					{ 5, 267, 275 } };

			// The trailing comma after the last row is legal Java and adds no seventh row, so
			// shown still has six rows to match points.
			boolean shown[][] = { { true }, { false, false, false, false, false },
					{ false }, { false }, { false }, { true }, };

			screen.addSprites(points, shown);
		} else if (GameState.has(84)) {
			int objects[][] = { { 2, -1, -1, 4 }, { 1, -1, -1, 4 },
					{ 14, -1, -1, 4 } };
			screen.addObjects(objects);
			int points[][] = { { 0, 263, 185, 313, 185 },
					{ 1, 238, 195, 338, 195 }, { 2, 288, 195 } };
			boolean shown[][] = { { false, false }, { false, false },
					{ false } };
			screen.addSprites(points, shown);
		} else if (GameState.has(86)) {
			int objects[][] = { { 2, -1, -1, 8 }, { 1, -1, -1, 8 },
					{ 14, -1, -1, 4 }, { 103, -1, -1, 6 }, { 52, -1, -1, 0 },
					{ 1000, -1, -1, 0 } };
			screen.addObjects(objects);
			int points[][] = { { 0, 232, 222, 364, 203 },
					{ 1, 201, 193, 364, 241 }, { 2, 288, 195 },
					{ 3, 328, 185 }, { 4, 308, 185 },
					{ 5, 288, 101 } };
			boolean shown[][] = { { true, true }, { true, true },
					{ true }, { false }, { false }, { false } };
			screen.addSprites(points, shown);
		}
		// Only 72, 76 and 86 start the transition here. The 74 and 84 branches appear instead in
		// the hotspot list and in handleStage13Event's check.
		if (GameState.has(72))
			screen.setTransition(true);
		else if (GameState.has(76))
			screen.setTransition(true);
		else if (GameState.has(86))
			screen.setTransition(true);
		// Two entries at matching indices: 74 with (277, 197) and 84 with (278, 173).
		int hotspotProgress[] = { 74, 84 };
		int hotspots[][] = { { 277, 197 }, { 278, 173 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage13Event() {
		switch (screen.getValue("shijian")) {
		case 2:
			if (GameState.has(74) || GameState.has(84))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * The 64 branch adds two rows whose points rows hold two and three pairs, all flagged false.
	 * The 66 branch adds six rows with every flag true.
	 */
	private void setupStage14() {
		if (GameState.has(64)) {
			int objects[][] = { { 1, -1, -1, 4 }, { 2, -1, -1, 4 }, };
			screen.addObjects(objects);
			int points[][] = { { 0, 424, 244, 474, 244 },
					{ 1, 399, 254, 499, 254, 449, 254 } };
			boolean shown[][] = { { false, false }, { false, false, false } };
			screen.addSprites(points, shown);
		} else if (GameState.has(66)) {
			int objects[][] = { { 2, -1, -1, 4 }, { 2, -1, -1, 8 },
					{ 1, -1, -1, 8 }, { 101, -1, -1, 5 }, { 103, -1, -1, 5 },
					{ 100, -1, -1, 5 } };
			screen.addObjects(objects);
			int points[][] = { { 0, 449, 254 }, { 1, 385, 255, 503, 303 },
					{ 2, 400, 279, 495, 267 }, { 3, 449, 309 }, { 4, 429, 329 },
					{ 5, 469, 329 } };
			boolean shown[][] = { { true }, { true, true }, { true, true },
					{ true }, {true}, { true } };
			screen.addSprites(points, shown);
		}
		// The transition chain tests 62, 66 and 88; of these, only 66 also adds objects in this
		// method.
		if (GameState.has(62))
			screen.setTransition(true);
		else if (GameState.has(66))
			screen.setTransition(true);
		else if (GameState.has(88))
			screen.setTransition(true);
		int hotspotProgress[] = { 64 };
		int hotspots[][] = { { 470, 246 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage14Event() {
		switch (screen.getValue("shijian")) {
		case 2:
			if (GameState.has(64))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * The third branch is a range test rather than a has check. With the 68 and 70 checks failing,
	 * progress 80 takes it and adds the row whose fourth field is 3, while progress 71 adds
	 * nothing. The same row carries 0 under 68 and 2 under 70.
	 */
	private void setupStage15() {
		if (GameState.has(68)) {
			int objects[][] = { { -9, 95, 182, 0 }, { 61, 176, 130, 0 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(70)) {
			int objects[][] = { { 61, 176, 130, 2 } };
			screen.addObjects(objects);
		} else if (GameState.progress >= 72) {
			int objects[][] = { { 61, 176, 130, 3 } };
			screen.addObjects(objects);
		}
		if (GameState.has(70))
			screen.setTransition(true);
		int hotspotProgress[] = { 68 };
		int hotspots[][] = { { 160, 140 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage15Event() {
		// Uses event value 1 and the 68 check, the value that also disables slot 0 and sits in the
		// hotspot list.
		switch (screen.getValue("shijian")) {
		case 1:
			if (GameState.has(68))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * Objects and the transition are driven by the same 60 check, so they always appear together.
	 * No hotspots or slots are touched, and runStageEvent has no case for stage 16.
	 */
	private void setupStage16() {
		if (GameState.has(60)) {
			int objects[][] = { { 7, 131, 137, 4 }, { 7, 211, 241, 5 },
					{ 1002, 176, 152, 0, 0, 16 },
					{ 1002, 206, 152, 1, 0, 14 }, { 7, 251, 137, 4 },
					{ 7, 171, 241, 5 } };
			screen.addObjects(objects);
		}
		if (GameState.has(60))
			screen.setTransition(true);
	}

	/**
	 * Objects and the hotspot follow 200, while the transition follows 202; handleStage7Event
	 * reacts to event value 2 under 200.
	 */
	private void setupStage7() {
		if (GameState.has(200)) {
			int objects[][] = { { -8, 72, 187, 0, 24, 0 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		}
		if (GameState.has(202))
			screen.setTransition(true);
		int hotspotProgress[] = { 200 };
		int hotspots[][] = { { 184, 132 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage7Event() {
		switch (screen.getValue("shijian")) {
		case 2:
			if (GameState.has(200))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * No hotspots are registered, and runStageEvent has no case for stage 4. The 28 branch adds
	 * two rows at (187, 174) that differ only in the fifth field, -8 against 8, and disables slot
	 * 1. The 90 branch disables slots 0 to 2, matching its three rows.
	 */
	private void setupStage4() {
		if (GameState.has(28)) {
			int objects[][] = { { 1005, 187, 174, 0, -8, 14 },
					{ 1005, 187, 174, 0, 8, 14 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(1, false);
		} else if (GameState.has(90)) {
			int objects[][] = { { 103, 175, 85, 4, 0, 8 },
					{ 102, 175, 365, 5 }, { 52, 175, 75, 0 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
			screen.slots.setEnabled(1, false);
			screen.slots.setEnabled(2, false);
		}
		if (GameState.has(28))
			screen.setTransition(true);
		else if (GameState.has(90))
			screen.setTransition(true);
	}

	private void handleStage5Event() {
		// Values 1, 2 and 3 fall through to one shared check, so any of them calls
		// setTransition(false) while the 32 check passes; other values do nothing.
		switch (screen.getValue("shijian")) {
		case 1:
		case 2:
		case 3:
			if (GameState.has(32))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * Seven exclusive branches in the order 4, 6, 0, 2, 32, 78, 160. The 6 branch inserts extra
	 * rows, so its points indices shift: the three-pair row is index 2 in the 4 branch and index 3
	 * in the 6 branch.
	 */
	private void setupStage5() {
		if (GameState.has(4)) {
			int objects[][] = { { 14, -1, -1, 4 }, { 13, -1, -1, 4 },
					{ 2, -1, -1, 4 }, { 51, -1, -1, 0 } };
			screen.addObjects(objects);
			int points[][] = { { 0, 175, 442 }, { 1, 200, 432 },
					{ 2, 125, 442, 150, 432, 225, 442 }, { 3, 138, 461 } };
			boolean shown[][] = { { false }, { false }, { false, false, false },
					{ false } };
			screen.addSprites(points, shown);
		} else if (GameState.has(6)) {
			int objects[][] = { { 14, -1, -1, 4 }, { 1004, -1, -1, 2, -4, 4 },
					{ 13, -1, -1, 4 }, { 2, -1, -1, 4 }, { 51, -1, -1, 0 },
					{ 1000, -1, -1, 0 }, { 1001, -1, -1, 0, -7, -2 } };
			screen.addObjects(objects);
			int points[][] = { { 0, 175, 442 }, { 1, 158, 542 },
					{ 2, 200, 432 }, { 3, 125, 442, 150, 432, 225, 442 },
					{ 4, 138, 461 }, { 5, 217, 553 }, { 6, 189, 515 } };
			boolean shown[][] = { { false }, { false }, { true },
					{ true, true, true }, { true }, { false }, { false } };
			screen.addSprites(points, shown);
		} else if (GameState.has(0)) {
			int objects[][] = { { -4, 212, 199, 0, 20, 31 }, { 102, 211, 218, 7 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(2)) {
			int objects[][] = { { -4, 212, 199, 0, 20, 31 } };
			screen.addObjects(objects);
		} else if (GameState.has(32)) {
			int objects[][] = { { -4, 275, 613, 0, 20, 31 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(78)) {
			int objects[][] = { { 102, 456, 149, 5 } };
			screen.addObjects(objects);
		} else if (GameState.has(160)) {
			int objects[][] = { { 1004, 373, 284, 1 }, { 1001, 343, 284, 1 } };
			screen.addObjects(objects);
		}
		// The transition chain has 30 where the object chain has 32. The value 32 is the one
		// listed with the hotspot below and checked in handleStage5Event.
		if (GameState.has(4))
			screen.setTransition(true);
		else if (GameState.has(6))
			screen.setTransition(true);
		else if (GameState.has(0))
			screen.setTransition(true);
		else if (GameState.has(2))
			screen.setTransition(true);
		else if (GameState.has(30))
			screen.setTransition(true);
		else if (GameState.has(78))
			screen.setTransition(true);
		else if (GameState.has(160))
			screen.setTransition(true);
		int hotspotProgress[] = { 32 };
		int hotspots[][] = { { 357, 629 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage6Event() {
		// Two event values map to two progress values, 2 to 52 and 3 to 54, in the same order as
		// the two entries in setupStage6's hotspot list.
		switch (screen.getValue("shijian")) {
		case 2:
			if (GameState.has(52))
				screen.setTransition(false);
			break;
		case 3:
			if (GameState.has(54))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * The 34 branch disables slots 0 to 4 in a loop, one per row. The 36 branch adds the first
	 * three of those rows and disables none. No hotspots are set, and runStageEvent has no case
	 * for stage 11.
	 */
	private void setupStage11() {
		if (GameState.has(34)) {
			int objects[][] = { { 1, 340, 503, 4 }, { 1, 380, 503, 4 },
					{ 1, 360, 523, 4 }, { 5, 345, 563, 4, -2, 0 },
					{ 5, 375, 563, 4 } };
			screen.addObjects(objects);
			for (int i = 0; i < 5; i++)
				screen.slots.setEnabled(i, false);
		} else if (GameState.has(36)) {
			int objects[][] = { { 1, 340, 503, 4 }, { 1, 380, 503, 4 },
					{ 1, 360, 523, 4 } };
			screen.addObjects(objects);
		} else if (GameState.has(142)) {
			int objects[][] = { { 103, 325, 594, 5 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		}
		if (GameState.has(34))
			screen.setTransition(true);
		else if (GameState.has(36))
			screen.setTransition(true);
		else if (GameState.has(142))
			screen.setTransition(true);

	}

	/**
	 * The 38 and 40 branches add the same row at (181, 215); only 38 disables slot 0 and only 40
	 * starts the transition. The 144 branch adds nine -1, -1 rows and positions them through nine
	 * points rows, all flagged false.
	 */
	private void setupStage10() {
		if (GameState.has(38)) {
			int objects[][] = { { -7, 181, 215, 0, 6, 16 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(40)) {
			int objects[][] = { { -7, 181, 215, 0, 6, 16 } };
			screen.addObjects(objects);
		} else if (GameState.has(144)) {
			int objects[][] = { { -7, -1, -1, 0, 6, 16 }, { 103, -1, -1, 6 },
					{ 100, -1, -1, 6 }, { 102, -1, -1, 6 }, { 101, -1, -1, 6 },
					{ 66, -1, -1, 0 }, { 56, -1, -1, 0 }, { 55, -1, -1, 0 },
					{ 55, -1, -1, 1 } };
			screen.addObjects(objects);
			// Row 5 holds three pairs and row 7 two, so their shown rows have three and two flags;
			// every other row has one pair and one flag.
			int points[][] = { { 0, 155, 248 }, { 1, 254, 232 }, { 2, 274, 252 },
					{ 3, 214, 232 }, { 4, 234, 252 },
					{ 5, 168, 217, 208, 207, 248, 217 }, { 6, 235, 268 },
					{ 7, 241, 211, 226, 230 }, { 8, 243, 237 } };
			boolean shown[][] = { { false }, { false }, { false }, { false },
					{ false }, { false, false, false }, { false },
					{ false, false }, { false } };
			screen.addSprites(points, shown);
		}
		if (GameState.has(40))
			screen.setTransition(true);
		// 38 sits beside (251, 173) and 144 beside (246, 184); handleStage10Event checks both on
		// event value 1.
		int hotspotProgress[] = { 38, 144 };
		int hotspots[][] = { { 251, 173 }, { 246, 184 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage10Event() {
		switch (screen.getValue("shijian")) {
		case 1:
			if (GameState.has(38) || GameState.has(144))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * The 54 and 56 rows are identical; 54 also disables slot 0, while 56 starts the transition.
	 * The 52 branch adds a different row, at (399, 517).
	 */
	private void setupStage6() {
		if (GameState.has(52)) {
			int objects[][] = { { 50, 399, 517, 0 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(54)) {
			int objects[][] = { { -6, 207, 203, 0, 24, 20 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(56)) {
			int objects[][] = { { -6, 207, 203, 0, 24, 20 } };
			screen.addObjects(objects);
		}
		if (GameState.has(56))
			screen.setTransition(true);
		int hotspotProgress[] = { 52, 54 };
		int hotspots[][] = { { 390, 470 }, { 267, 144 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage9Event() {
		// Event value 2 under the 44 check, the value that adds four rows in setupStage9 and
		// disables slot 3.
		switch (screen.getValue("shijian")) {
		case 2:
			if (GameState.has(44))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * The 58 branch adds eight rows and the loop disables slots 0 to 7, one per row; the 44 branch
	 * disables only slot 3 and the 46 branch none. In the transition chain, 42 has no object
	 * branch of its own.
	 */
	private void setupStage9() {
		if (GameState.has(44)) {
			int objects[][] = { { 100, 158, 255, 4 }, { 5, 143, 285, 5 },
					{ 5, 173, 285, 5 }, { 1003, 158, 255, 0, 0, -6 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(3, false);
		} else if (GameState.has(46)) {
			int objects[][] = { { 100, 141, 288, 7, -2, 0 } };
			screen.addObjects(objects);
		} else if (GameState.has(58)) {
			int objects[][] = { { 54, 165, 282, 0 }, { 7, 165, 332, 5 },
					{ 7, 205, 332, 5 }, { 7, 105, 272, 4 },
					{ 7, 125, 252, 4 }, { 7, 205, 252, 4 },
					{ 7, 225, 272, 4 }, { 1003, 172, 270, 2 } };
			screen.addObjects(objects);
			for (int i = 0; i < 8; i++)
				screen.slots.setEnabled(i, false);
		}
		if (GameState.has(42))
			screen.setTransition(true);
		else if (GameState.has(46))
			screen.setTransition(true);
		else if (GameState.has(58))
			screen.setTransition(true);
		int hotspotProgress[] = { 44 };
		int hotspots[][] = { { 140, 376 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage8Event() {
		switch (screen.getValue("shijian")) {
		case 2:
			if (GameState.has(48))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * The 48 and 50 branches add the same row; only 48 disables slot 0 and only 50 starts the
	 * transition.
	 */
	private void setupStage8() {
		if (GameState.has(48)) {
			int objects[][] = { { -5, 275, 256, 0 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(50)) {
			int objects[][] = { { -5, 275, 256, 0 } };
			screen.addObjects(objects);
		}
		if (GameState.has(50))
			screen.setTransition(true);
		int hotspotProgress[] = { 48 };
		int hotspots[][] = { { 365, 204 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	/**
	 * A 53 row at (213, 124) and a 60 row appear in every branch. The 60 row is at y 148 in the
	 * first two branches and at y 153 in the last two. The final branch is a range test: once the
	 * three has checks fail, any progress of 106 or more adds the same two rows in swapped order.
	 */
	private void setupStage24() {
		if (GameState.has(24)) {
			int objects[][] = { { 53, 213, 124, 0 }, { 60, 109, 148, 0 },
					{ -1, 115, 188, 0, 12, 35 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(1, false);
			screen.slots.setEnabled(2, false);
		} else if (GameState.has(26)) {
			int objects[][] = { { 53, 213, 124, 0 }, { 60, 109, 148, 0 },
					{ -1, 115, 188, 0, 12, 35 }, { 1004, 229, 188, 0 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(3, false);
		} else if (GameState.has(104)) {
			int objects[][] = { { 53, 213, 124, 0 }, { 60, 109, 153, 0 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(1, false);
		} else if (GameState.progress >= 106) {
			int objects[][] = { { 60, 109, 153, 0 }, { 53, 213, 124, 0 } };
			screen.addObjects(objects);
		}
		if (GameState.has(26))
			screen.setTransition(true);
		// 24 and 104 share the pair (198, 131), and handleStage24Event checks both on event value
		// 1.
		int hotspotProgress[] = { 24, 104 };
		int hotspots[][] = { { 198, 131 }, { 198, 131 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage24Event() {
		switch (screen.getValue("shijian")) {
		case 1:
			if (GameState.has(24) || GameState.has(104))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * The branches share rows. The 22 branch places the 4 row at (369, 391); the 100 branch moves
	 * it to (99, 187) and puts a -4 row in front of it; the 102 branch inserts a 3 row between
	 * those two. The disabled slots go from 0, to 0 and 1, to 1 and 2.
	 */
	private void setupStage25() {
		if (GameState.has(22)) {
			int objects[][] = { { 4, 369, 391, 4, 10, -24 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(100)) {
			int objects[][] = { { -4, 99, 187, 0 }, { 4, 99, 187, 4, 10, -24 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
			screen.slots.setEnabled(1, false);
		} else if (GameState.has(102)) {
			int objects[][] = { { -4, 99, 187, 0 }, { 3, 143, 167, 7 },
					{ 4, 99, 187, 4, 10, -24 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(1, false);
			screen.slots.setEnabled(2, false);
		}
		if (GameState.has(102))
			screen.setTransition(true);
		int hotspotProgress[] = { 22, 100 };
		int hotspots[][] = { { 406, 512 }, { 220, 151 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage25Event() {
		// Values 2 and 3 share the 22 check through fall-through, while 4 has its own check on
		// 100; 22 and 100 are the two entries in setupStage25's hotspot list.
		switch (screen.getValue("shijian")) {
		case 2:
		case 3:
			if (GameState.has(22))
				screen.setTransition(false);
			break;
		case 4:
			if (GameState.has(100))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * Three has checks (8, 118, 120) come first, then four progress ranges and a final else, so
	 * exactly one branch adds rows on every call. The rows in the range branches are identical
	 * except the 116 to 117 range, which gives the row at x 96 a fourth field of 2 instead of 3;
	 * the else branch uses 2, 0 and 2.
	 */
	private void setupStage22() {
		if (GameState.has(8)) {
			int objects[][] = { { 58, 287, 131, 0 }, { 8, 287, 191, 4 },
					{ 14, 287, 261, 5 }, { 13, 287, 271, 5 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(3, false);
		} else if (GameState.has(118)) {
			// The eleven-field rows all end with the same seven fields, 0, 0, 0, 0, 1, 0, 0; only
			// the first four fields vary.
			int objects[][] = { { -11, 287, 212, 0, -20, 15 },
					{ 58, 287, 131, 1, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 468, 107, 0, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 96, 107, 2, 0, 0, 0, 0, 1, 0, 0 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(120)) {
			int objects[][] = { { 102, 287, 182, 4 },
					{ 58, 287, 131, 1, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 468, 107, 0, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 96, 107, 2, 0, 0, 0, 0, 1, 0, 0 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.progress < 8) {
			int objects[][] = { { 58, 287, 131, 0, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 468, 107, 1, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 96, 107, 3, 0, 0, 0, 0, 1, 0, 0 } };
			screen.addObjects(objects);
		} else if (GameState.progress >= 10 && GameState.progress < 114) {
			int objects[][] = { { 58, 287, 131, 0, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 468, 107, 1, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 96, 107, 3, 0, 0, 0, 0, 1, 0, 0 } };
			screen.addObjects(objects);
		} else if (GameState.progress >= 114 && GameState.progress < 116) {
			int objects[][] = { { 58, 287, 131, 0, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 468, 107, 1, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 96, 107, 3, 0, 0, 0, 0, 1, 0, 0 } };
			screen.addObjects(objects);
		} else if (GameState.progress >= 116 && GameState.progress < 118) {
			int objects[][] = { { 58, 287, 131, 0, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 468, 107, 1, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 96, 107, 2, 0, 0, 0, 0, 1, 0, 0 } };
			screen.addObjects(objects);
		} else {
			int objects[][] = { { 58, 287, 131, 2, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 468, 107, 0, 0, 0, 0, 0, 1, 0, 0 },
					{ 57, 96, 107, 2, 0, 0, 0, 0, 1, 0, 0 } };
			screen.addObjects(objects);
		}
		// The transition tests 8, 112 and 120; 112 has no object branch of its own.
		if (GameState.has(8))
			screen.setTransition(true);
		else if (GameState.has(112))
			screen.setTransition(true);
		else if (GameState.has(120))
			screen.setTransition(true);
		// Three pairs, for 114, 116 and 118; handleStage22Event maps event values 1, 2 and 3 to
		// these same values in order.
		int hotspotProgress[] = { 114, 116, 118 };
		int hotspots[][] = { { 86, 109 }, { 455, 110 }, { 277, 151 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage22Event() {
		switch (screen.getValue("shijian")) {
		case 1:
			if (GameState.has(114))
				screen.setTransition(false);
			break;
		case 2:
			if (GameState.has(116))
				screen.setTransition(false);
			break;
		case 3:
			if (GameState.has(118))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * The object branches test 18, 20 and 164, while the hotspot list holds 16, 18, 94 and 96, so
	 * 18 is the only value used by both. The 20 branch repeats the 18 row and adds a 4 row with
	 * the same fifth and sixth fields, 10 and -24, seen in setupStage25.
	 */
	private void setupStage26() {
		if (GameState.has(18)) {
			int objects[][] = { { -4, 357, 176, 0, 20, 31 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		} else if (GameState.has(20)) {
			int objects[][] = { { -4, 357, 176, 0, 20, 31 },
					{ 4, 408, 176, 4, 10, -24 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(1, false);
		} else if (GameState.has(164)) {
			int objects[][] = { { 3, 253, 243, 6 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
		}
		if (GameState.has(20))
			screen.setTransition(true);
		else if (GameState.has(124))
			screen.setTransition(true);
		else if (GameState.has(164))
			screen.setTransition(true);
		int hotspotProgress[] = { 16, 18, 94, 96 };
		int hotspots[][] = { { 220, 210 }, { 421, 115 }, { 247, 206 },
				{ 30, 70 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage26Event() {
		// Event values 3, 4 and 5 map to 16, 18 and 94, the first three hotspot values in order.
		switch (screen.getValue("shijian")) {
		case 3:
			if (GameState.has(16))
				screen.setTransition(false);
			break;
		case 4:
			if (GameState.has(18))
				screen.setTransition(false);
			break;
		case 5:
			if (GameState.has(94))
				screen.setTransition(false);
			break;
		}
	}

	/**
	 * Only the 12 branch adds rows. The 10, 14 and 92 branches start the transition instead, and
	 * because all four share one else-if chain, a passing 12 check means no transition is started
	 * here.
	 */
	private void setupStage27() {
		if (GameState.has(12)) {
			int objects[][] = { { -3, 116, 277, 0, 4, 28 },
					{ -2, 163, 240, 0, 7, 20 } };
			screen.addObjects(objects);
			screen.slots.setEnabled(0, false);
			screen.slots.setEnabled(1, false);
		} else if (GameState.has(10)) {
			screen.setTransition(true);
		} else if (GameState.has(14)) {
			screen.setTransition(true);
		} else if (GameState.has(92)) {
			screen.setTransition(true);
		}
		// 11 and 12 are paired with the same point, (175, 176); handleStage27Event checks only 12,
		// on event value 1.
		int hotspotProgress[] = { 11, 12 };
		int hotspots[][] = { { 175, 176 }, { 175, 176 } };
		screen.showHotspots(hotspots, hotspotProgress, "/other/tan");
	}

	private void handleStage27Event() {
		switch (screen.getValue("shijian")) {
		case 1:
			if (GameState.has(12))
				screen.setTransition(false);
			break;
		}
	}
}
