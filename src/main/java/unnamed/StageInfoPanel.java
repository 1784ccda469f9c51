/*
 * Builds a stage information panel: the constructor fills the two inherited label slots, then
 * picks one of seven location groups by stage id and passes that group's tables to the inherited
 * addZone. Each group method passes parallel arrays indexed by location, so entry i of every array
 * describes the same location.
 */
package unnamed;

public final class StageInfoPanel extends StagePanelBase {
	public StageInfoPanel(BaseScreen screen, int stageId) {
		super(screen, stageId);
		// Both labels are written before any zone is added, so they are set even for stage ids
		// that load nothing.
		super.labels[0] = "\u9ec4\u8272\uff1a\u76ee\u7684\u5730";
		super.labels[1] = "\u7ea2\u8272\uff1a\u5f53\u524d\u4f4d\u7f6e";
		// Stage ids map to groups by range: 1–3 first, 4–5 second, 6–9 third, 10–11 fourth, 12–15
		// fifth, 17–22 sixth, 23–27 seventh; each group's own id array repeats exactly these ids.
		switch (stageId) {
		case 1:
		case 2:
		case 3:
			loadFirstZone();
			return;
		case 4:
		case 5:
			loadSecondZone();
			return;
		case 6:
		case 7:
		case 8:
		case 9:
			loadThirdZone();
			return;
		case 10:
		case 11:
			loadFourthZone();
			return;
		case 12:
		case 13:
		case 14:
		case 15:
			loadFifthZone();
			return;
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			loadSixthZone();
			return;
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
			loadSeventhZone();
			return;
		// Stage 16, zero, negatives and ids above 27 add no zone.
		default:
			return;
		}
	}

	private void loadFirstZone() {
		addZone(
			new String[] { "长生殿", "洗天泉", "玉仙宫" },
			new int[][] { { 0, 0 }, { 0, 1 }, { 0, 2 }, },
			new int[] { 1, 2, 3 },
			new int[][] { { 154 }, { 152 }, { 148 }, },
			new int[][] { { iconB }, { iconB }, { -1 }, },
			1, 3);
	}

	private void loadSecondZone() {
		addZone(
			new String[] { "映石镜台", "影月崖" },
			new int[][] { { 0, 0 }, { 0, 1 }, },
			new int[] { 4, 5 },
			new int[][] { { -1 }, { 30, 32 }, },
			new int[][] { { iconB }, { -1 }, },
			1, 2);
	}

	private void loadThirdZone() {
		addZone(
			new String[] { "藏霞洞", "冤泽", "无天涧", "九关山" },
			new int[][] { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 }, },
			new int[] { 6, 7, 8, 9 },
			new int[][] { { 52, 54 }, { 200 }, { 48 }, { 44 }, },
			new int[][] { { iconB, iconC }, { iconC }, { iconB }, { -1 }, },
			2, 2);
	}

	private void loadFourthZone() {
		addZone(
			new String[] { "鬼衙门", "安霞镇" },
			new int[][] { { 0, 0 }, { 0, 1 }, },
			new int[] { 10, 11 },
			new int[][] { { 38, 144 }, { -1 }, },
			new int[][] { { iconB }, { -1 }, },
			1, 2);
	}

	private void loadFifthZone() {
		// The last two arguments equal one more than the largest first and second position
		// coordinates, e.g. positions reaching {2,1} here give 3 and 2.
		addZone(
			new String[] { "地牢", "炼仙阁", "冷岩湖", "绝阳壁" },
			new int[][] { { 0, 0 }, { 1, 0 }, { 1, 1 }, { 2, 1 }, },
			new int[] { 12, 13, 14, 15 },
			new int[][] { { -1 }, { 72, 74, 84 }, { 64 }, { 68 }, },
			new int[][] { { iconC }, { iconB }, { iconC }, { -1 }, },
			3, 2);
	}

	private void loadSixthZone() {
		addZone(
			new String[] { "生死亭", "无间地狱", "阎罗殿", "冥土", "阴冥崖", "冰锁池" },
			new int[][] { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 1, 2 }, { 1, 1 }, { 1, 0 }, },
			new int[] { 17, 18, 19, 20, 21, 22 },
			new int[][] { { 134 }, { 130 }, { 128 }, { -1 }, { 108 }, { 112, 114, 116, 118 }, },
			new int[][] { { iconB }, { iconB }, { iconC }, { iconA }, { iconA }, { -1 }, },
			2, 3);
	}

	private void loadSeventhZone() {
		addZone(
			new String[] { "忘川畔", "三生石", "望乡台", "奈何桥", "鬼门关" },
			new int[][] { { 0, 2 }, { 1, 0 }, { 1, 1 }, { 1, 2 }, { 1, 3 }, },
			new int[] { 23, 24, 25, 26, 27 },
			new int[][] { { 96, 98, 126, 140 }, { 24, 104 }, { 22, 100 }, { 16, 18, 94 }, { 12 }, },
			new int[][] { { iconC }, { iconB }, { iconB }, { iconB }, { -1 }, },
			2, 4);
	}
}
