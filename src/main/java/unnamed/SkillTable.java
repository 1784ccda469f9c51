/*
 * Keeps, for each creature index, six skill slots holding skill IDs, with -1 meaning empty, and
 * applies or removes each skill's stat effects on CreatureTable as skills are learned or
 * forgotten. reset() must run before the other methods, because learned starts out null. A skill's
 * effects are read from ItemLoader: the effect codes come from itemFields[skill] starting at index
 * 5, and their amounts come from itemValues[skill] starting at index 1. Learning into an occupied
 * slot calls forgetSkill first, so the old skill's bonuses are taken away before the new ones are
 * added.
 */
package unnamed;

public final class SkillTable {

   /**
    * Indexed as learned[creatureIndex][slot], with six slots per row.
    */
   public static int[][] learned;

   public static void reset() {
       if(learned != null) {
    	   for(int i = 0; i < learned.length; i++) learned[i]=null;
    	   learned = null;  
       }
       // The row count comes from GameConfig.skillEntries.length, so any creatureIndex passed to
       // the other methods must be below that count.
       learned = new int[GameConfig.skillEntries.length][6];
       for(int i = 0; i < learned.length; ++i) {
           learned[i][0] = -1;
           learned[i][1] = -1;
           learned[i][2] = -1;
           learned[i][3] = -1;
           learned[i][4] = -1;
           learned[i][5] = -1;
          }
      }
   
// 修炼技能
   public static boolean learnSkill(int creatureIndex, int skillSlot, int skillIndex) {
      boolean success = false;
      int value = skillIndex; // 获取技能ID
      if(CreatureTable.getLevel(creatureIndex) >= ItemLoader.itemValues[value][0]) { // 检查等级是否足够
    	  if(learned[creatureIndex][skillSlot] == -1) { // 检查该技能槽位是否为空
    		  learned[creatureIndex][skillSlot] = skillIndex; // 将技能ID存储到技能槽位中
    		  CatalogList.addEntry(CatalogList.entries, new StringBuffer(String.valueOf(skillIndex)).toString(), false); // 更新技能列表
          } else { // 如果已经有技能
        	  forgetSkill(creatureIndex, skillSlot); // 清除该技能槽位的现有技能
        	  learned[creatureIndex][skillSlot] = skillIndex; // 将新技能ID存储到技能槽位中
        	  CatalogList.addEntry(CatalogList.entries, new StringBuffer(String.valueOf(skillIndex)).toString(), false); // 更新技能列表
          }

    	  success = true;
    	  // Fields 0 to 4 are not effects, so a row of 7 fields gives 2 effects, read from fields
    	  // 5 and 6.
    	  int effectCount = ItemLoader.itemFields[value].length - 5; // 获取技能的附加效果数量
    	  for(int i = 0; i < effectCount; ++i) {
    		  // Effect i takes its code from field 5+i and its amount from itemValues[value][i+1].
    		  // For example, if field 5 is "2" and itemValues[value][1] is 15, attackBonus rises
    		  // by 15. A field that is not a number throws NumberFormatException after the slot
    		  // and catalog are already updated, and codes outside 0 to 13 are skipped.
    		  switch(Integer.parseInt(ItemLoader.itemFields[value][5 + i])) {
	              case 0:
	                  CreatureTable.raiseMaxHp(creatureIndex, ItemLoader.itemValues[value][i + 1]);
	                  break;
	              case 1:
	                  CreatureTable.raiseMaxMp(creatureIndex, ItemLoader.itemValues[value][i + 1]);
	                  break;
	              case 2:
	                  CreatureTable.attackBonus[creatureIndex] += ItemLoader.itemValues[value][i + 1];
	                  break;
	              case 3:
	                  CreatureTable.defenseBonus[creatureIndex] += ItemLoader.itemValues[value][i + 1];
	                  break;
	              case 4:
	                  CreatureTable.magic[creatureIndex] += ItemLoader.itemValues[value][i + 1];
	                  break;
	              case 5:
	                  CreatureTable.resist[creatureIndex] += ItemLoader.itemValues[value][i + 1];
	                  break;
	              case 6:
	                  CreatureTable.speed[creatureIndex] += ItemLoader.itemValues[value][i + 1];
	                  break;
	              case 7:
	                  CreatureTable.rage[creatureIndex] += ItemLoader.itemValues[value][i + 1];
	                  break;
	              case 8:
	                  CreatureTable.chance[creatureIndex] += ItemLoader.itemValues[value][i + 1];
	                  break;
	              case 9:
	                  CreatureTable.agility[creatureIndex] += ItemLoader.itemValues[value][i + 1];
	                  break;
	              case 10:
	                  CreatureTable.hitCount[creatureIndex] += ItemLoader.itemValues[value][i + 1];
	                  break;
	              case 11:
	                  CreatureTable.intellect[creatureIndex] += ItemLoader.itemValues[value][i + 1];
	                  break;
	              case 12:
	                  CreatureTable.luck[creatureIndex] += ItemLoader.itemValues[value][i + 1];
	                  break;
	              case 13:
	                  CreatureTable.spirit[creatureIndex] += ItemLoader.itemValues[value][i + 1];
	                  break;
              }
    	  }
      }
      return success;
      
   }
   
// 遗忘技能
   public static boolean forgetSkill(int entityId, int skillSlot) {
	   boolean flag = false;
	   if(learned[entityId][skillSlot] != -1) { // 检查该技能槽位是否有技能
           int skillId = learned[entityId][skillSlot]; // 获取技能ID
           // Must read the same field layout as learnSkill; otherwise the amounts subtracted here
           // differ from those added, and the stats drift with each learn and forget.
           int effectCount = ItemLoader.itemFields[skillId].length - 5; // 计算技能效果数量
           for(int i = 0; i < effectCount; ++i) { // 遍历所有技能效果
        	   switch(Integer.parseInt(ItemLoader.itemFields[skillId][5 + i])) {
	               case 0:
	                   CreatureTable.lowerMaxHp(entityId, ItemLoader.itemValues[skillId][i + 1]); // 减少最大HP
	                   break;
	               case 1:
	                   CreatureTable.lowerMaxMp(entityId, ItemLoader.itemValues[skillId][i + 1]); // 减少最大MP
	                   break;
	               case 2:
	                   CreatureTable.attackBonus[entityId] -= ItemLoader.itemValues[skillId][i + 1]; // 减少攻击力加成
	                   break;
	               case 3:
	                   CreatureTable.defenseBonus[entityId] -= ItemLoader.itemValues[skillId][i + 1]; // 减少防御力加成
	                   break;
	               case 4:
	                   CreatureTable.magic[entityId] -= ItemLoader.itemValues[skillId][i + 1]; // 减少法术属性
	                   break;
	               case 5:
	                   CreatureTable.resist[entityId] -= ItemLoader.itemValues[skillId][i + 1]; // 减少法术抵抗
	                   break;
	               case 6:
	                   CreatureTable.speed[entityId] -= ItemLoader.itemValues[skillId][i + 1]; // 减少速度
	                   break;
	               case 7:
	                   CreatureTable.rage[entityId] -= ItemLoader.itemValues[skillId][i + 1]; // 减少狂暴
	                   break;
	               case 8:
	                   CreatureTable.chance[entityId] -= ItemLoader.itemValues[skillId][i + 1]; // 减少致命一击几率
	                   break;
	               case 9:
	                   CreatureTable.agility[entityId] -= ItemLoader.itemValues[skillId][i + 1]; // 减少敏捷
	                   break;
	               case 10:
	                   CreatureTable.hitCount[entityId] -= ItemLoader.itemValues[skillId][i + 1]; // 减少攻击次数
	                   break;
	               case 11:
	                   CreatureTable.intellect[entityId] -= ItemLoader.itemValues[skillId][i + 1]; // 减少智力
	                   break;
	               case 12:
	                   CreatureTable.luck[entityId] -= ItemLoader.itemValues[skillId][i + 1]; // 减少运气
	                   break;
	               case 13:
	                   CreatureTable.spirit[entityId] -= ItemLoader.itemValues[skillId][i + 1]; // 减少精神
	                   break;
        	   }
           }
           CreatureTable.lowerMaxHp(entityId, 0);
           CreatureTable.lowerMaxMp(entityId, 0);

           // Reads the ID before the slot is cleared on the next line; swapping these two lines
           // would pass "-1" to removeEntry.
           CatalogList.removeEntry(new StringBuffer(String.valueOf(learned[entityId][skillSlot])).toString());
           learned[entityId][skillSlot] = -1;
       } else {
    	   flag = true;
       }
	   return flag;
   }
   
}
