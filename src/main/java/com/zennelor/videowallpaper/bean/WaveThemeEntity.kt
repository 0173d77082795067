package com.zennelor.videowallpaper.bean

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import org.json.JSONArray

/**
 * 波纹主题实体类
 * 
 * 包含了波纹主题的完整配置信息和元数据。
 * 
 * @property id 主题ID
 * @property name 主题名称
 * @property coupled 是否使用耦合波模式
 * @property uniform 是否使用均匀波模式
 * @property shuffle 是否对颜色和线条宽度进行随机排列
 * @property lines 每条波纹的线条数量
 * @property waves 波纹数量
 * @property amplitude 波动幅度
 * @property oscillation 振荡度
 * @property shift 波动平移
 * @property speed 波动速度
 * @property growth 波峰增长率
 * @property rotation 波动角度
 * @property colors 波纹颜色列表
 * @property strokeWidths 对应颜色的线宽列表
 * @property createdAt 创建时间戳
 * @property isCurrentTheme 是否为当前应用的主题
 */
@Entity(tableName = "wave_themes")
data class WaveThemeEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    
    val name: String,
    val coupled: Boolean,
    val uniform: Boolean,
    val shuffle: Boolean,
    val lines: Int,
    val waves: Int,
    val amplitude: Float,
    val oscillation: Float,
    val shift: Float,
    val speed: Float,
    val growth: Float,
    val rotation: Int,
    val colors: IntArray,
    val strokeWidths: IntArray,

    val createdAt: Long = System.currentTimeMillis(),
    val isCurrentTheme: Boolean = false
) {
    companion object {
        /**
         * 从WaveTheme和名称创建WaveThemeEntity
         * 
         * @param theme 要转换的WaveTheme对象
         * @param name 主题名称
         * @param isCurrentTheme 是否为当前主题
         * @return 转换后的WaveThemeEntity
         */
        fun fromWaveTheme(theme: WaveTheme, name: String, isCurrentTheme: Boolean = false): WaveThemeEntity {
            // id keeps its default 0, which Room's autoGenerate treats as unset and replaces with
            // a new key on insert. createdAt is taken from the clock at the moment of this call.
            return WaveThemeEntity(
                name = name,
                coupled = theme.coupled,
                uniform = theme.uniform,
                shuffle = theme.shuffle,
                lines = theme.lines,
                waves = theme.waves,
                amplitude = theme.amplitude,
                oscillation = theme.oscillation,
                shift = theme.shift,
                speed = theme.speed,
                growth = theme.growth,
                rotation = theme.rotation,
                colors = theme.colors,
                strokeWidths = theme.strokeWidths,
                isCurrentTheme = isCurrentTheme
            )
        }
    }

    // 数组按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WaveThemeEntity

        // Because id is compared, two saved rows with identical settings but different keys are
        // not equal.
        if (id != other.id) return false
        if (name != other.name) return false
        if (coupled != other.coupled) return false
        if (uniform != other.uniform) return false
        if (shuffle != other.shuffle) return false
        if (lines != other.lines) return false
        if (waves != other.waves) return false
        if (amplitude != other.amplitude) return false
        if (oscillation != other.oscillation) return false
        if (shift != other.shift) return false
        if (speed != other.speed) return false
        if (growth != other.growth) return false
        if (rotation != other.rotation) return false
        // contentEquals compares element by element, so two entities holding distinct arrays with
        // the same values, such as [1, 2] and [1, 2], are equal.
        if (!colors.contentEquals(other.colors)) return false
        if (!strokeWidths.contentEquals(other.strokeWidths)) return false
        if (createdAt != other.createdAt) return false
        return isCurrentTheme == other.isCurrentTheme
    }

    /**
     * The hash folds in every field that equals compares, each step multiplying by 31, so entities
     * that are equal get the same hash. The arrays are hashed by content to match contentEquals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + coupled.hashCode()
        result = 31 * result + uniform.hashCode()
        result = 31 * result + shuffle.hashCode()
        // Int fields are added directly, because an Int's hash is its own value.
        result = 31 * result + lines
        result = 31 * result + waves
        result = 31 * result + amplitude.hashCode()
        result = 31 * result + oscillation.hashCode()
        result = 31 * result + shift.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + growth.hashCode()
        result = 31 * result + rotation
        result = 31 * result + colors.contentHashCode()
        result = 31 * result + strokeWidths.contentHashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + isCurrentTheme.hashCode()
        return result
    }
    
    /**
     * 将实体转换回WaveTheme
     * 
     * @return 转换后的WaveTheme对象
     */
    fun toWaveTheme(): WaveTheme {
        // The id, name, createdAt and isCurrentTheme fields are left out here. Passing the result
        // back through fromWaveTheme therefore gives id 0 and a new timestamp.
        return WaveTheme(
            coupled = coupled,
            uniform = uniform,
            shuffle = shuffle,
            lines = lines,
            waves = waves,
            amplitude = amplitude,
            oscillation = oscillation,
            shift = shift,
            speed = speed,
            growth = growth,
            rotation = rotation,
            colors = colors,
            strokeWidths = strokeWidths
        )
    }
    
    /**
     * 类型转换器
     * 
     * 用于IntArray与JSON字符串之间的转换。
     */
    class Converters {
        /**
         * 将IntArray转换为String（JSON格式）
         * 
         * @param array 要转换的整数数组
         * @return JSON格式的字符串表示
         */
        @TypeConverter
        fun fromIntArray(array: IntArray): String {
            // An array of [1, 2, 3] becomes the text "[1,2,3]", and an empty array becomes "[]".
            val jsonArray = JSONArray()
            array.forEach { jsonArray.put(it) }
            return jsonArray.toString()
        }
        
        /**
         * 将String（JSON格式）转换回IntArray
         * 
         * @param json JSON格式的字符串
         * @return 转换后的整数数组，如果转换失败则返回空数组
         */
        @TypeConverter
        fun toIntArray(json: String): IntArray {
            return try {
                val jsonArray = JSONArray(json)
                // getInt throws if an element cannot be read as an int, and the catch below
                // handles that case.
                IntArray(jsonArray.length()) { jsonArray.getInt(it) }
            } catch (e: Exception) {
                // Malformed text or any element that cannot be read makes the whole column come
                // back empty instead of throwing, so the row still loads but with no colors or
                // widths.
                IntArray(0) // 若出错则返回空数组
            }
        }
    }
}
