package com.garvevex.ime.database

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteOpenHelper
import com.garvevex.ime.database.pamas.DeletePamas
import com.garvevex.ime.database.pamas.InsertParams
import com.garvevex.ime.database.pamas.UpdatePamas

object DatabaseUtils {

    /**
     * 批量插入操作
     *
     * @param sqLiteOpenHelper SQLiteOpenHelper
     * @param list List<InsertParams>
     * @param userPhone 表名后缀 用于分表
     * @return true 成功 false 参数为空
     * @throws DatabaseException 插入异常
     */
    @JvmStatic
    @Throws(DatabaseException::class)
    fun insert(sqLiteOpenHelper: SQLiteOpenHelper, list: List<InsertParams>?, userPhone: String): Boolean {
        // A null or empty list returns false without opening the database.
        if (list.isNullOrEmpty()) return false
        // Open failures are wrapped too, so callers only need to catch DatabaseException.
        val database = try {
            sqLiteOpenHelper.writableDatabase
        } catch (ex: Exception) {
            throw DatabaseException(ex)
        }
        // The whole list runs in one transaction. Any throw skips setTransactionSuccessful, so
        // endTransaction rolls back every row of the batch.
        var succeeded = false
        try {
            database.beginTransaction()
            list.forEach {
                // The table name is tableName and userPhone joined with no separator. A failed
                // row throws, which rolls back the batch.
                database.insertOrThrow(it.tableName + userPhone, null, it.contentValues)
            }
            database.setTransactionSuccessful()
            succeeded = true
        } catch (ex: Exception) {
            throw DatabaseException(ex)
        } finally {
            // endTransaction failures are only printed while a DatabaseException is already
            // being thrown, so they never replace it.
            try {
                database?.endTransaction()
            } catch (e: Exception) {
                if (succeeded) throw DatabaseException(e)
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * 批量删除操作
     *
     * @param sqLiteOpenHelper SQLiteOpenHelper
     * @param list List<DeletePamas>
     * @param userPhone 表名后缀 用于分表
     * @return true 成功 false 参数为空
     * @throws DatabaseException 删除异常
     */
    @JvmStatic
    @Throws(DatabaseException::class)
    fun delete(sqLiteOpenHelper: SQLiteOpenHelper, list: List<DeletePamas>?, userPhone: String): Boolean {
        if (list.isNullOrEmpty()) return false
        val database = try {
            sqLiteOpenHelper.writableDatabase
        } catch (ex: Exception) {
            throw DatabaseException(ex)
        }
        var succeeded = false
        try {
            database.beginTransaction()
            list.forEach {
                // Matching zero rows is not an error and still counts as success.
                database.delete(
                    it.tableName + userPhone, it.selection,
                    it.whereArgs
                )
            }
            database.setTransactionSuccessful()
            succeeded = true
        } catch (ex: Exception) {
            throw DatabaseException(ex)
        } finally {
            try {
                database?.endTransaction()
            } catch (e: Exception) {
                if (succeeded) throw DatabaseException(e)
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * 批量更新操作
     *
     * @param sqLiteOpenHelper SQLiteOpenHelper
     * @param list List<UpdatePamas>
     * @param userPhone 表名后缀 用于分表
     * @return true 成功 false 参数为空
     * @throws DatabaseException 更新异常
     */
    @JvmStatic
    @Throws(DatabaseException::class)
    fun update(sqLiteOpenHelper: SQLiteOpenHelper, list: List<UpdatePamas>?, userPhone: String): Boolean {
        if (list.isNullOrEmpty()) return false
        val database = try {
            sqLiteOpenHelper.writableDatabase
        } catch (ex: Exception) {
            throw DatabaseException(ex)
        }
        var succeeded = false
        try {
            database.beginTransaction()
            list.forEach {
                database.update(
                    it.tableName + userPhone, it.contentValues, it.selection,
                    it.whereArgs
                )
            }
            database.setTransactionSuccessful()
            succeeded = true
        } catch (ex: Exception) {
            throw DatabaseException(ex)
        } finally {
            try {
                database?.endTransaction()
            } catch (e: Exception) {
                if (succeeded) throw DatabaseException(e)
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * 查询操作
     *
     * @param sqLiteOpenHelper SQLiteOpenHelper
     * @param tableName 表名
     * @param projection 查询字段
     * @param selection 查询条件
     * @param selectionArgs 查询条件参数
     * @param groupBy 分组
     * @param having 过滤
     * @param sortOrder 排序
     * @return  Cursor
     */
    @JvmStatic
    fun query(
        sqLiteOpenHelper: SQLiteOpenHelper,
        tableName: String,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        groupBy: String?,
        having: String?,
        sortOrder: String?,
    ): Cursor? {
        // Only SQLException and IllegalStateException become a null result; other exceptions
        // propagate. The caller owns and must close a returned cursor.
        try {
            val database = sqLiteOpenHelper.readableDatabase
            return database.query(
                tableName,
                projection,
                selection,
                selectionArgs,
                groupBy,
                having,
                sortOrder
            )
        } catch (s: SQLException) {
            s.printStackTrace()
        } catch (s: IllegalStateException) {
            s.printStackTrace()
        }
        return null
    }

    /**
     * 查询操作
     *
     * @param sqLiteOpenHelper SQLiteOpenHelper
     * @param tableName 表名
     * @param projection 查询字段
     * @param selection 查询条件
     * @param selectionArgs 查询条件参数
     * @param groupBy 分组
     * @param having 过滤
     * @param sortOrder 排序
     * @param limit 限制查询结果
     * @return  Cursor
     */
    @JvmStatic
    fun query(
        sqLiteOpenHelper: SQLiteOpenHelper,
        tableName: String,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        groupBy: String?,
        having: String?,
        sortOrder: String?,
        limit: String?,
    ): Cursor? {
        try {
            val database = sqLiteOpenHelper.readableDatabase
            // limit is passed as the raw LIMIT clause, e.g. "10", or "5,10" for offset 5 and count
            // 10.
            return database.query(
                tableName,
                projection,
                selection,
                selectionArgs,
                groupBy,
                having,
                sortOrder,
                limit
            )
        } catch (s: SQLException) {
            s.printStackTrace()
        } catch (s: IllegalStateException) {
            s.printStackTrace()
        }
        return null
    }
}
