/*
 * Contract each table class fills in: table name, content URI and column name/type pairs.
 */
package xyh.lordetra.extprovisionmultisynchro.table;

/**
 * 数据表结构的基类：每个表给出表名、内容 URI 和列定义。
 */
public abstract class CommonTable {

    public abstract String getTableName();

    public abstract String getContentURI();

    // 二维数组：每行第一位为列名，第二位为列类型
    public abstract String[][] getColumns();
}
