/*
 * Opens the local SQLite store for chat analyses through one shared helper per process, built from
 * the application context. Each analysis record owns its messages, units and summaries, and each
 * summary owns findings, next steps and message insights. Foreign keys are switched on at
 * configure time so deleting a record cascades through both levels. Upgrades from below version 6
 * wipe and rebuild every table, while later versions add columns one step at a time.
 */
package com.bradevel.garvevex.data.chatanalysis

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class ChatAnalysisDatabase(context: Context) :
    SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * SQLite leaves foreign key enforcement off on each new connection, so it is enabled here on
     * every open; without it the ON DELETE CASCADE clauses would not fire.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        db.setForeignKeyConstraintsEnabled(true)
    }

    /**
     * Indexes pair each parent id with sort_order, matching lookups of a parent's children in
     * their stored order.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_ANALYSIS_RECORD)
        db.execSQL(CREATE_ANALYSIS_MESSAGE)
        db.execSQL(CREATE_ANALYSIS_UNIT)
        db.execSQL(CREATE_SUMMARY)
        db.execSQL(CREATE_SUMMARY_FINDING)
        db.execSQL(CREATE_SUMMARY_NEXT_STEP)
        db.execSQL(CREATE_SUMMARY_INSIGHT)
        db.execSQL("CREATE INDEX idx_analysis_message_record_order ON $TABLE_MESSAGE(analysis_id, sort_order)")
        db.execSQL("CREATE INDEX idx_analysis_unit_record_order ON $TABLE_UNIT(analysis_id, sort_order)")
        db.execSQL("CREATE INDEX idx_summary_record ON $TABLE_SUMMARY(analysis_id)")
        db.execSQL("CREATE INDEX idx_summary_finding_summary ON $TABLE_SUMMARY_FINDING(summary_id, sort_order)")
        db.execSQL("CREATE INDEX idx_summary_next_step_summary ON $TABLE_SUMMARY_NEXT_STEP(summary_id, sort_order)")
        db.execSQL("CREATE INDEX idx_summary_insight_summary ON $TABLE_SUMMARY_INSIGHT(summary_id, sort_order)")
    }

    /**
     * Steps are cumulative, not exclusive: from version 7 the checks below 8 and below 9 both run,
     * adding background_draft and then background_draft_at.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 6) {
            dropAllTables(db)
            onCreate(db)
            // Returning here matters because onCreate already builds the current columns; running
            // the ALTER steps after it would try to add duplicate columns and fail.
            return
        }
        if (oldVersion < 7) {
            db.execSQL("ALTER TABLE $TABLE_SUMMARY_FINDING ADD COLUMN label TEXT")
        }
        if (oldVersion < 8) {
            db.execSQL("ALTER TABLE $TABLE_RECORD ADD COLUMN background_draft TEXT")
        }
        if (oldVersion < 9) {
            // SQLite rejects adding a NOT NULL column without a default, and the default also
            // fills existing rows with 0.
            db.execSQL("ALTER TABLE $TABLE_RECORD ADD COLUMN background_draft_at INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Drops summary children first, then summaries, then record children, then records, the
     * reverse of the order onCreate builds them; IF EXISTS tolerates tables that are already gone.
     */
    private fun dropAllTables(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_SUMMARY_INSIGHT")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_SUMMARY_NEXT_STEP")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_SUMMARY_FINDING")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_SUMMARY")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_UNIT")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_MESSAGE")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_RECORD")
    }

    companion object {
        const val TABLE_RECORD = "analysis_record"
        const val TABLE_MESSAGE = "analysis_message"
        const val TABLE_UNIT = "analysis_unit"
        const val TABLE_SUMMARY = "analysis_summary"
        const val TABLE_SUMMARY_FINDING = "analysis_summary_finding"
        const val TABLE_SUMMARY_NEXT_STEP = "analysis_summary_next_step"
        const val TABLE_SUMMARY_INSIGHT = "analysis_summary_message_insight"

        private const val DATABASE_NAME = "chat_analysis.db"
        /**
         * Raising this number makes existing databases go through onUpgrade with their stored
         * version as oldVersion.
         */
        private const val DATABASE_VERSION = 9

        @Volatile
        private var instance: ChatAnalysisDatabase? = null

        fun get(context: Context): ChatAnalysisDatabase {
            // Double-checked locking: the volatile read skips the lock once a helper exists, and
            // the second check inside the lock stops two racing threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: ChatAnalysisDatabase(context.applicationContext).also { instance = it }
            }
        }

        /**
         * id is a plain INTEGER PRIMARY KEY rather than AUTOINCREMENT like the other tables, so
         * inserts can supply it directly; background_draft and background_draft_at are also added
         * by onUpgrade for older databases.
         */
        private const val CREATE_ANALYSIS_RECORD = """
            CREATE TABLE analysis_record (
                id INTEGER PRIMARY KEY,
                chat_analysis_log_id INTEGER,
                chat_user_id INTEGER,
                chat_user_name TEXT,
                chat_my_name TEXT,
                type INTEGER NOT NULL DEFAULT 1,
                status INTEGER NOT NULL DEFAULT 0,
                message_count INTEGER NOT NULL DEFAULT 0,
                message_count_self INTEGER NOT NULL DEFAULT 0,
                message_count_other INTEGER NOT NULL DEFAULT 0,
                analysis_overview TEXT,
                current_background TEXT,
                background_draft TEXT,
                background_draft_at INTEGER NOT NULL DEFAULT 0,
                summary_title TEXT,
                summary_desc TEXT,
                attitude_score INTEGER NOT NULL DEFAULT 0,
                duration_text TEXT,
                format_messages TEXT,
                analyzed_at TEXT,
                created_at TEXT,
                updated_at TEXT
            )
        """

        /**
         * message_id is a text identifier separate from the row id; summary_id has no foreign key,
         * so only analysis_id deletes cascade to these rows.
         */
        private const val CREATE_ANALYSIS_MESSAGE = """
            CREATE TABLE analysis_message (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                analysis_id INTEGER NOT NULL,
                summary_id INTEGER,
                message_id TEXT NOT NULL,
                speaker_id TEXT,
                role_type TEXT NOT NULL,
                content TEXT NOT NULL,
                time_label TEXT,
                sort_order INTEGER NOT NULL,
                FOREIGN KEY(analysis_id) REFERENCES analysis_record(id) ON DELETE CASCADE
            )
        """

        private const val CREATE_ANALYSIS_UNIT = """
            CREATE TABLE analysis_unit (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                analysis_id INTEGER NOT NULL,
                anchor_message_id TEXT,
                title TEXT,
                content TEXT,
                sort_order INTEGER NOT NULL,
                FOREIGN KEY(analysis_id) REFERENCES analysis_record(id) ON DELETE CASCADE
            )
        """

        /**
         * Summaries hang off a record, and the three tables below hang off a summary, so deleting
         * a record removes its summaries and their rows too.
         */
        private const val CREATE_SUMMARY = """
            CREATE TABLE analysis_summary (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                analysis_id INTEGER NOT NULL,
                core_conclusion_summary TEXT,
                core_conclusion_explanation TEXT,
                attitude_score INTEGER NOT NULL DEFAULT 0,
                attitude_rubric_version TEXT,
                attitude_description TEXT,
                created_at TEXT,
                FOREIGN KEY(analysis_id) REFERENCES analysis_record(id) ON DELETE CASCADE
            )
        """

        /**
         * label is also the column that version 7 adds to older databases.
         */
        private const val CREATE_SUMMARY_FINDING = """
            CREATE TABLE analysis_summary_finding (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                summary_id INTEGER NOT NULL,
                title TEXT,
                interpretation TEXT,
                label TEXT,
                sort_order INTEGER NOT NULL,
                FOREIGN KEY(summary_id) REFERENCES analysis_summary(id) ON DELETE CASCADE
            )
        """

        private const val CREATE_SUMMARY_NEXT_STEP = """
            CREATE TABLE analysis_summary_next_step (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                summary_id INTEGER NOT NULL,
                direction_id TEXT,
                label TEXT,
                advice_title TEXT,
                explanation TEXT,
                action TEXT,
                reply TEXT,
                limitations TEXT,
                sort_order INTEGER NOT NULL,
                FOREIGN KEY(summary_id) REFERENCES analysis_summary(id) ON DELETE CASCADE
            )
        """

        /**
         * Insights point at messages only through the text message_id, with no foreign key to the
         * message table.
         */
        private const val CREATE_SUMMARY_INSIGHT = """
            CREATE TABLE analysis_summary_message_insight (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                summary_id INTEGER NOT NULL,
                message_id TEXT,
                status TEXT,
                emotion TEXT,
                intent TEXT,
                sort_order INTEGER NOT NULL,
                FOREIGN KEY(summary_id) REFERENCES analysis_summary(id) ON DELETE CASCADE
            )
        """
    }
}
