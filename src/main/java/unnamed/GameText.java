/*
 * Holds the game's fixed interface text, grouped into public string arrays by screen: menu tabs,
 * equipment, skill training, item use and sale, combat stats, true-essence training, the system
 * menus, equipment levels and save/load prompts. The constructor fills every field. clear() later
 * drops all of them, so the text can only be read between construction and clear().
 */
package unnamed;

public class GameText {
	public String tabNames[]; 			// 菜单项目
	public String equipMessages[]; 		// 物品装备
	public String trainMessages[]; 		// 技能修炼
	public String shopMessages[]; 		// 物品使用与出售
	public String combatStatNames[]; 	// 属性项目
	
	public String immortalMessages[];	// 真元修炼
	public String zhenyuanLocked;		// 真元未开启
	public String menuItemsA[];			// 系统菜单
	public String menuItemsB[];			// 系统菜单(含积分上传与社区)
	public String equipLevelNames[];	// 物品栏级别
	public String optionMessages[];			// 读档存档
	public GameText() {
		this.tabNames = new String[] { "人物", "技能", "物品", "真元", "系统" };
		// Entries are found by position, so inserting or reordering a message shifts the index of
		// every message after it.
		this.equipMessages = new String[] {
				"大侠~您人物等级不够哦!", 
				"大侠~您装备栏已满,操作失败!",
				"选择",
				"卸下",
				"返回",
				"<无装备>",
				"<选择装备>",
				"<没有可用装备>" };
		// Indices 12 and 14 hold the same text; both are kept so that each index keeps its own
		// slot.
		this.trainMessages = new String[] {
				"需要等级:",
				"需要元神:",
				"是否修炼呢?",
				"修炼技能",
				"当前",
				"级",
				"提升到",
				"需要",
				"元神",
				"是否升级呢?",
				"升级技能",
				"大侠~您人物等级不够哦!",
				"大侠~您人物元神不够哦!",
				"技能修炼成功!",
				"大侠~您人物元神不够哦!",
				"技能升级成功!",
				"元神不够!(您当前物品里有渡厄金丹可以使用哦~)" };
		this.shopMessages = new String[] {
				"<请选择物品种类>",
				"<当前药品栏为空>",
				"<当前装备栏为空>",
				"使用",
				"出售",
				"返回",
				"大侠~您人物等级不够哦!",
				"大侠~当前队伍无人可用哦!",
				"大侠~您装备栏已满,无法替换!",
				"出售成功!",
				"当前人物生命已满!",
				"当前人物真气已满!" };
		this.combatStatNames = new String[] {
				"攻击",
				"防御",
				"致命",
				"闪避" };
		this.immortalMessages = new String[] {
				"大侠~您人物元神不够哦!",
				"真元修炼成功!",
				"元神不够!(您当前物品里有渡厄金丹可以使用哦~)" };
		this.zhenyuanLocked = "<真元暂未开启>";
		this.menuItemsA = new String[] {
				"随身商店",
				"保存进度",
				"读取进度",
				"音乐设置",
				"游戏帮助",
				"回主选单" };
		// Same list as menuItemsA with two entries added at positions 3 and 4, so from "音乐设置"
		// onward each index here is two higher than in menuItemsA.
		this.menuItemsB = new String[] {
				"随身商店",
				"保存进度",
				"读取进度",
				"积分上传",
				"QQ社区",
				"音乐设置",
				"游戏帮助",
				"回主选单" };
		// Index 0 is the medicine tab; index n for n from 1 to 5 names the level n*10 equipment
		// tab, e.g. 3 gives "30级装备".
		this.equipLevelNames = new String[] {
				"**药品**",
				"10级装备",
				"20级装备",
				"30级装备",
				"40级装备",
				"50级装备" };
		this.optionMessages = new String[] {
				"购买",
				"出售",
				"保存成功!",
				"没有存档,无法读取!",
				"音乐",
				"<方向键或数字键调节>",
				"您确认退出吗?",
				"您确认保存进度吗?",
				"您确认读取进度吗?" };
	}
	
	/**
	 * Nulls each array element and then the field itself, so any read of a field after this throws
	 * NullPointerException. A second call does nothing, because every block first checks for null.
	 */
	public final void clear() {
		if(this.tabNames != null) {
			for(int i=0;i<this.tabNames.length;i++) this.tabNames[i] = null;
			this.tabNames = null;
		}
		if(this.equipMessages != null) {
			for(int i=0;i<this.equipMessages.length;i++) this.equipMessages[i] = null;
			this.equipMessages = null;
		}
		if(this.trainMessages != null) {
			for(int i=0;i<this.trainMessages.length;i++) this.trainMessages[i] = null;
			this.trainMessages = null;
		}
		if(this.shopMessages != null) {
			for(int i=0;i<this.shopMessages.length;i++) this.shopMessages[i] = null;
			this.shopMessages = null;
		}
		if(this.combatStatNames != null) {
			for(int i=0;i<this.combatStatNames.length;i++) this.combatStatNames[i] = null;
			this.combatStatNames = null;
		}
		if(this.immortalMessages != null) {
			for(int i=0;i<this.immortalMessages.length;i++) this.immortalMessages[i] = null;
			this.immortalMessages = null;
		}
		if(this.zhenyuanLocked != null) this.zhenyuanLocked = null;
		if(this.menuItemsA != null) {
			for(int i=0;i<this.menuItemsA.length;i++) this.menuItemsA[i] = null;
			this.menuItemsA = null;
		}
		if(this.menuItemsB != null) {
			for(int i=0;i<this.menuItemsB.length;i++) this.menuItemsB[i] = null;
			this.menuItemsB = null;
		}
		if(this.equipLevelNames != null) {
			for(int i=0;i<this.equipLevelNames.length;i++) this.equipLevelNames[i] = null;
			this.equipLevelNames = null;
		}
		if(this.optionMessages != null) {
			for(int i=0;i<this.optionMessages.length;i++) this.optionMessages[i] = null;
			this.optionMessages = null;
		}
	}
}
