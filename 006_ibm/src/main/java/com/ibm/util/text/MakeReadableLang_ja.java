package com.ibm.util.text;

import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Japanese normalization of text for speech synthesis.
 * Spells out symbols and converts currency, dates, numbers, phone numbers,
 * times and URLs into text that the TTS engine reads correctly.
 */

public class MakeReadableLang_ja extends MakeReadableLang
{

    public static final String copyright = "Licensed Materials - Property of Acme Software " +
                                           "5648-A79 " +
                                           "(C) Copyright Acme Software 1998, 2001 " +
                                           "All Rights Reserved. " +
                                           "US Government Users Restricted Rights " +
                                           "- Use, duplication or disclosure " +
                                           "restricted by GSA ADP Schedule " +
                                           "Contract with Acme Software.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_ja.java, TextUtils, Park, Park_L030305 SID=1.4 modified 02/09/05 10:11:32 extracted 03/03/11 20:45:02";


    /**
     * Package-private. The tables are instance fields filled by initializer blocks, which run
     * before this body, so each instance holds its own copies.
     */
    MakeReadableLang_ja( )
    {
    }



    /*************************************************************************/
    /*                                                                       */
    /*  2-BYTE JAPANESE (KANA) CONSTANTS                                     */
    /*                                                                       */
    /*************************************************************************/


    //  Replacement table for currency symbols.

    Hashtable replaceCurrency = new Hashtable(10);
    {
        // The trailing comma is part of the replacement, so the sign reads as a separate word.
        // normalizeCurrency copies it out before the digits start.
        replaceCurrency.put("-", "マイナス,");
        replaceCurrency.put("－", "マイナス,");
        replaceCurrency.put("+", "プラス,");
        replaceCurrency.put("＋", "プラス,");

        // 0xFFE5 = 2-byte yen symbol normalize to single byte.
        replaceCurrency.put("￥", "\\");
        // 0xFF04 = 2-byte dollar symbol normalize to single byte.
        replaceCurrency.put("＄", "$");

        // These become the single-byte forms that normalizeCurrency compares against Period and
        // Comma.
        replaceCurrency.put("．","."); // 0xFF0E = 2-byte period
        replaceCurrency.put("，",",");  // 0xFF0C = 2-byte comma
    }


    /**
     * Yen and sen units that may follow an amount.
     */

    Vector strYen;
    {
        // Checked with beginWith against the text right after an amount. A match means the unit is
        // already written, so no 円 is appended. Yen and sen words both count.
        strYen = new Vector();
        strYen.addElement("円");
        strYen.addElement("ｴﾝ");
        strYen.addElement("エン");
        strYen.addElement("えん");
        strYen.addElement("yen");
        strYen.addElement("Yen");
        strYen.addElement("YEN");

        strYen.addElement("銭");
        strYen.addElement("ｾﾝ");
        strYen.addElement("セン");
        strYen.addElement("せん");
        strYen.addElement("sen");
        strYen.addElement("Sen");
        strYen.addElement("SEN");
    }



    /**
     * Dollar and cent units that may follow an amount.
     */

    Vector strDollar;
    {
        // A match right after an amount without a period clears the dollar flag before
        // appCurrencyDigits runs.
        strDollar = new Vector();
        strDollar.addElement("ﾄﾞﾙ");
        strDollar.addElement("ドル");
        strDollar.addElement("ｾﾝﾄ");
        strDollar.addElement("セント");
        strDollar.addElement("せん");
    }



    /*************************************************************************/
    /*                                                                       */
    /*  DATE RELATED FUNCTIONS                                               */
    /*                                                                       */
    /*************************************************************************/


    /**
    * Symbol that separates month/day/year for a date.
    */

    String Symbol_DateDelimiter;
    {
        // Dropped from date output. The digit groups on either side become separate tokens.
        Symbol_DateDelimiter = "/";
    }



    /**
    * Symbol that marks a two-digit year.
    */

    String Symbol_Apostrophe;
    {
        // Not output. A two-digit group right after it counts as a year.
        Symbol_Apostrophe = "'";
    }



    /**
    * Open bracket around a day of week.
    */

    String Symbol_OpenParenthesis;
    {
        // normalizeDate uses these two to find a bracketed day of week. The brackets never reach
        // the output.
        Symbol_OpenParenthesis = "(";
    }



    /**
    * Closed bracket around a day of week.
    */

    String Symbol_CloseParenthesis;
    {
        Symbol_CloseParenthesis = ")";
    }



    /*
    // Kanji appended to year, month and day.
    */

    private String Kanji_Year;
    private String Kanji_Month;
    private String Kanji_Day;

    {
        // Appended by normalizeDate after Year and YMD tokens.
        Kanji_Year = "年";
        Kanji_Month = "月";
        Kanji_Day = "日";
    }


    //  Replacement table for month/day/year symbols.

    Hashtable dateReplace;
    {
        // Applied first in normalizeDate. Every value is one character, so hyphens, the 2-byte
        // slash, apostrophe and brackets reach the parser as the single-byte symbols it tests.
        dateReplace = new Hashtable(10);

        dateReplace.put("／", "/");

        dateReplace.put("-", "/");
        dateReplace.put("－", "/");

        // 0x2019 = 2-byte apostrophe normalize to single byte.
        dateReplace.put("’", "'");

        // 0xFF08 = 2-byte '('
        dateReplace.put("（","(");
        // 0xFF09 = 2-byte ')'
        dateReplace.put("）",")");
        dateReplace.put("．","."); // 0xFF0E = 2-byte period
    }



    // Single kanji day of week to full day name.

    Hashtable dayOfWeek;
    {
        // Keys are the single kanji found inside brackets, e.g. (月) -> 月曜日.
        dayOfWeek = new Hashtable(7);
        dayOfWeek.put("日", "日曜日");
        dayOfWeek.put("月", "月曜日");
        dayOfWeek.put("火", "火曜日");
        dayOfWeek.put("水", "水曜日");
        dayOfWeek.put("木", "木曜日");
        dayOfWeek.put("金", "金曜日");
        dayOfWeek.put("土", "土曜日");
    }



    // English day of week names to Japanese day names.

    Hashtable dayOfWeek_English;
    {
        // Keys are upper case because normalizeDate upper-cases each word and strips one trailing
        // period before lookup, so "Mon." and "monday" both match.
        dayOfWeek_English = new Hashtable(14);

        dayOfWeek_English.put("SUN", "日曜日");
        dayOfWeek_English.put("MON", "月曜日");
        dayOfWeek_English.put("TUE", "火曜日");
        dayOfWeek_English.put("WED", "水曜日");
        dayOfWeek_English.put("THU", "木曜日");
        dayOfWeek_English.put("FRI", "金曜日");
        dayOfWeek_English.put("SAT", "土曜日");
        dayOfWeek_English.put("SUNDAY", "日曜日");
        dayOfWeek_English.put("MONDAY", "月曜日");
        dayOfWeek_English.put("TUESDAY", "火曜日");
        dayOfWeek_English.put("WEDNESDAY", "水曜日");
        dayOfWeek_English.put("THURSDAY", "木曜日");
        dayOfWeek_English.put("FRIDAY", "金曜日");
        dayOfWeek_English.put("SATURDAY", "土曜日");
    }



    /*************************************************************************/
    /*                                                                       */
    /*  SYMBOL RELATED FUNCTIONS                                             */
    /*                                                                       */
    /*************************************************************************/

    Hashtable replaceLiteral;
    {
    // The capacity is only a sizing hint. Some keys are put twice (e.g. '、', '「', '≒'), and
    // Hashtable.put keeps the last value. normalizeLiteral looks up one character at a time, so
    // only single-character keys can ever match.
    replaceLiteral = new Hashtable(450);

     // Spaces become the longest pause, not a spoken word. normalizeLiteral adds no short pause
     // after whitespace.
     replaceLiteral.put(" ", TTS_LONGEST_PAUSE);   // 0x0020 1/2 byte space
     replaceLiteral.put("　", TTS_LONGEST_PAUSE);   // 0x3000 2-byte space

      //###################################
      //###################################    1-byte Basic Symbols
      //###################################

      replaceLiteral.put("!",  "エクスクラメーション");
      replaceLiteral.put("\"", "ダブルコーテーション");
      replaceLiteral.put("#",  "シャープ");
      replaceLiteral.put("$",  "ドルマーク");
      replaceLiteral.put("%",  "パーセント");
      replaceLiteral.put("&",  "アンパサンド");
      replaceLiteral.put("'",  "シングルコーテーション");
      replaceLiteral.put("(",  "しょうカッコヒラク");
      replaceLiteral.put(")",  "しょうカッコトジル");
      replaceLiteral.put("*",  "アスタリスク");
      replaceLiteral.put("+",  "プラス");
      replaceLiteral.put(",",  "コンマ");
      replaceLiteral.put("-",  "ハイフン");
      replaceLiteral.put(".",  "ピリオド");
      replaceLiteral.put("/",  "スラッシュ");
      replaceLiteral.put(":",  "コロン");
      replaceLiteral.put(";",  "セミコロン");
      replaceLiteral.put("<",  "しょうなり");
      replaceLiteral.put("=",  "イコール");
      replaceLiteral.put(">",  "だいなり");
      replaceLiteral.put("?",  "クエスチョン");
      replaceLiteral.put("@",  "アットマーク");
      replaceLiteral.put("[",  "かぎ括弧ヒラク");
      replaceLiteral.put("\\", "エンマーク");
      replaceLiteral.put("]",  "かぎ括弧閉じる");
      replaceLiteral.put("^",  "ハット");
      replaceLiteral.put("_",  "アンダースコア");
      replaceLiteral.put("`",  "バックコーテーション");
      replaceLiteral.put("{",  "中括弧ヒラク");
      replaceLiteral.put("|",  "縦線");
      replaceLiteral.put("}",  "中括弧閉じる");
      replaceLiteral.put("~",  "チルダ");

      //###################################
      //###################################    2-byte Basic Symbols
      //###################################

      replaceLiteral.put("・",  "なかぐろ");
      replaceLiteral.put("。",  "まる");
      replaceLiteral.put("「",  "かぎ括弧ヒラク");
      replaceLiteral.put("」",  "かぎ括弧閉じる");
      replaceLiteral.put("、",  "点");
      replaceLiteral.put("゛",  "濁点");
      replaceLiteral.put("゜",  "半濁点");
      replaceLiteral.put("ぁ",  "小さいア");
      replaceLiteral.put("ぃ",  "小さいイ");
      replaceLiteral.put("ぅ",  "小さいウ");
      replaceLiteral.put("ぇ",  "小さいエ");
      replaceLiteral.put("ぉ",  "小さいオ");
      replaceLiteral.put("っ",  "小さいツ");
      replaceLiteral.put("ゃ",  "小さいヤ");
      replaceLiteral.put("ゅ",  "小さいユ");
      replaceLiteral.put("ょ",  "小さいヨ");
      replaceLiteral.put("ァ",  "小さいア");
      replaceLiteral.put("ィ",  "小さいイ");
      replaceLiteral.put("ゥ",  "小さいウ");
      replaceLiteral.put("ェ",  "小さいエ");
      replaceLiteral.put("ォ",  "小さいオ");
      replaceLiteral.put("ッ",  "小さいツ");
      replaceLiteral.put("ャ",  "小さいヤ");
      replaceLiteral.put("ュ",  "小さいユ");
      replaceLiteral.put("ョ",  "小さいヨ");

      //###################################
      //###################################    2-byte Type Symbols
      //###################################

      replaceLiteral.put("、",  "点");
      replaceLiteral.put("。",  "まる");
      replaceLiteral.put("，",  "コンマ");
      replaceLiteral.put("．",  "ピリオド");
      replaceLiteral.put("・",  "なかぐろ");
      replaceLiteral.put("：",  "コロン");
      replaceLiteral.put("；",  "セミコロン");
      replaceLiteral.put("？",  "クエスチョン");
      replaceLiteral.put("！",  "エクスクラメーション");
      replaceLiteral.put("゛",  "濁点");
      replaceLiteral.put("゜",  "半濁点");
      replaceLiteral.put("´",  "アクサンテギュ");
      replaceLiteral.put("｀",  "アクサングラーブ");
      replaceLiteral.put("¨",  "ウムラウト");
      replaceLiteral.put("＾",  "ハット");
      replaceLiteral.put("￣",  "オーバーライン");
      replaceLiteral.put("＿",  "アンダーライン");
      replaceLiteral.put("ヽ",  "繰返し"); // iteration marks
      replaceLiteral.put("ヾ",  "繰返し");
      replaceLiteral.put("ゝ",  "繰返し");
      replaceLiteral.put("ゞ",  "繰返し");
      replaceLiteral.put("〃",  "同じく");  // ditto
      replaceLiteral.put("仝",  "同上"); // ditto
      replaceLiteral.put("々",  "繰返し");  // ditto
      replaceLiteral.put("〆",  "しめ"); // shime
      replaceLiteral.put("〇",  "ゼロ");  // Zero-kanji
      replaceLiteral.put("ー",  "長音"); // katakana-hiragana prolonged sound mark
      replaceLiteral.put("―",  "ダッシュ");
      replaceLiteral.put("‐",  "ハイフン");
      replaceLiteral.put("／",  "スラッシュ");
      replaceLiteral.put("＼",  "バックスラッシュ");
      replaceLiteral.put("～",  "から");
      replaceLiteral.put("∥",  "平行");
      replaceLiteral.put("｜",  "縦線");
      replaceLiteral.put("…",  "三点リーダ");
      replaceLiteral.put("‥",  "二点リーダ");
      replaceLiteral.put("‘",  "シングルコーテーション");
      replaceLiteral.put("’",  "シングルコーテーション");
      replaceLiteral.put("“",  "ダブルコーテーション");
      replaceLiteral.put("”",  "ダブルコーテーション");
      replaceLiteral.put("（",  "小括弧ヒラク");
      replaceLiteral.put("）",  "小括弧閉じる");
      replaceLiteral.put("〔",  "亀甲括弧ヒラク");
      replaceLiteral.put("〕",  "亀甲括弧閉じる");
      replaceLiteral.put("［",  "大括弧ヒラク");
      replaceLiteral.put("］",  "大括弧閉じる");
      replaceLiteral.put("｛",  "中括弧ヒラク");
      replaceLiteral.put("｝",  "中括弧閉じる");
      replaceLiteral.put("〈",  "山括弧ヒラク");
      replaceLiteral.put("〉",  "山括弧閉じる");
      replaceLiteral.put("《",  "山括弧ヒラク");
      replaceLiteral.put("》",  "山括弧閉じる");
      replaceLiteral.put("「",  "かぎ括弧ヒラク");
      replaceLiteral.put("」",  "かぎ括弧閉じる");
      replaceLiteral.put("『",  "かぎ括弧ヒラク");
      replaceLiteral.put("』",  "かぎ括弧閉じる");
      replaceLiteral.put("【",  "すみ付き括弧ヒラク");
      replaceLiteral.put("】",  "すみ付き括弧閉じる");
      replaceLiteral.put("＋",  "プラス");
      replaceLiteral.put("－",  "ハイフン");
      replaceLiteral.put("±",  "加減算記号");
      replaceLiteral.put("×",  "かける");
      replaceLiteral.put("÷",  "割る");
      replaceLiteral.put("＝",  "イコール");
      replaceLiteral.put("≠",  "ノットイコール");
      replaceLiteral.put("＜",  "しょうなり");
      replaceLiteral.put("＞",  "だいなり");
      replaceLiteral.put("≦",  "より小さいか又は等しい");
      replaceLiteral.put("≧",  "より大きいか又は等しい");
      replaceLiteral.put("∞",  "無限大");
      replaceLiteral.put("∴",  "ゆえに");
      replaceLiteral.put("♂",  "オス");
      replaceLiteral.put("♀",  "メス");
      replaceLiteral.put("∠",  "かく");
      replaceLiteral.put("⊥",  "垂直");
      replaceLiteral.put("⌒",  "弧");
      replaceLiteral.put("∂",  "デル");
      replaceLiteral.put("∇",  "ナブラ");
      replaceLiteral.put("≡",  "合同");
      replaceLiteral.put("≒",  "ほとんど等しい");
      replaceLiteral.put("≪",  "非常に小さい");
      replaceLiteral.put("≫",  "非常に大きい");
      replaceLiteral.put("√",  "ルート");
      replaceLiteral.put("∽",  "相似");
      replaceLiteral.put("∝",  "比例");
      replaceLiteral.put("∵",  "なぜならば");
      replaceLiteral.put("∫",  "積分記号");
      replaceLiteral.put("∬",  "２重積分記号");
      replaceLiteral.put("∈",  "属する");
      replaceLiteral.put("∋",  "元として含む");
      replaceLiteral.put("⊆",  "部分集合");
      replaceLiteral.put("⊇",  "部分集合を元として含む");
      replaceLiteral.put("⊂",  "真部分集合");
      replaceLiteral.put("⊃",  "真部分集合を元として含む");
      replaceLiteral.put("∪",  "合併集合");
      replaceLiteral.put("∩",  "共通集合");
      replaceLiteral.put("∧",  "及び");
      replaceLiteral.put("∨",  "又は");
      replaceLiteral.put("￢",  "否定");
      replaceLiteral.put("⇒",  "ならば");
      replaceLiteral.put("⇔",  "同値");
      replaceLiteral.put("∀",  "すべての");
      replaceLiteral.put("∃",  "存在する");
      replaceLiteral.put("°",  "度");
      replaceLiteral.put("′",  "分");
      replaceLiteral.put("″",  "秒");
      replaceLiteral.put("℃",  "摂氏");
      replaceLiteral.put("￥",  "エンマーク");
      replaceLiteral.put("＄",  "ドルマーク");
      replaceLiteral.put("￠",  "セント");
      replaceLiteral.put("￡",  "ポンド");
      replaceLiteral.put("％",  "パーセント");
      replaceLiteral.put("\u212b",  "オングストローム");
      replaceLiteral.put("‰",  "パーミル");
      replaceLiteral.put("＃",  "シャープ");
      replaceLiteral.put("＆",  "アンパサンド");
      replaceLiteral.put("＊",  "アスタリスク");
      replaceLiteral.put("＠",  "アットマーク");
      replaceLiteral.put("§",  "セクション");
      replaceLiteral.put("☆",  "白星");
      replaceLiteral.put("★",  "黒星");
      replaceLiteral.put("○",  "白丸");
      replaceLiteral.put("●",  "黒丸");
      replaceLiteral.put("◎",  "二重丸");
      replaceLiteral.put("◇",  "ひし形");
      replaceLiteral.put("◆",  "黒ひし形");
      replaceLiteral.put("□",  "四角");
      replaceLiteral.put("■",  "黒四角");
      replaceLiteral.put("△",  "三角");
      replaceLiteral.put("▲",  "黒三角");
      replaceLiteral.put("▽",  "逆三角");
      replaceLiteral.put("▼",  "逆黒三角");
      replaceLiteral.put("※",  "米印");
      replaceLiteral.put("〒",  "郵便記号");
      replaceLiteral.put("→",  "右矢印");
      replaceLiteral.put("←",  "左矢印");
      replaceLiteral.put("↑",  "上向き矢印");
      replaceLiteral.put("↓",  "下向き矢印");
      replaceLiteral.put("〓",  "げた記号");
      replaceLiteral.put("♯",  "シャープ");
      replaceLiteral.put("♭",  "フラット");
      replaceLiteral.put("♪",  "音符");
      replaceLiteral.put("†",  "ダガー");
      replaceLiteral.put("‡",  "ダブルダガー");
      replaceLiteral.put("¶",  "段落記号");
      replaceLiteral.put("◯" , "丸");
      replaceLiteral.put("Α",  "アルファ");
      replaceLiteral.put("Β",  "ベータ");
      replaceLiteral.put("Γ",  "ガンマ");
      replaceLiteral.put("Δ",  "デルタ");
      replaceLiteral.put("Ε",  "イプシロン");
      replaceLiteral.put("Ζ",  "ゼータ");
      replaceLiteral.put("Η",  "イータ");
      replaceLiteral.put("Θ",  "シータ");
      replaceLiteral.put("Ι",  "イオタ");
      replaceLiteral.put("Κ",  "カッパ");
      replaceLiteral.put("Λ",  "ラムダ");
      replaceLiteral.put("Μ",  "ミュー");
      replaceLiteral.put("Ν",  "ニュー");
      replaceLiteral.put("Ξ",  "グザイ");
      replaceLiteral.put("Ο",  "オミクロン");
      replaceLiteral.put("Π",  "パイ");
      replaceLiteral.put("Ρ",  "ロー");
      replaceLiteral.put("Σ",  "シグマ");
      replaceLiteral.put("Τ",  "タウ");
      replaceLiteral.put("Υ",  "ウプシロン");
      replaceLiteral.put("Φ",  "ファイ");
      replaceLiteral.put("Χ",  "カイ");
      replaceLiteral.put("Ψ",  "プサイ");
      replaceLiteral.put("Ω",  "オメガ");
      replaceLiteral.put("А",  "アー"); // Cyrillic Letters
      replaceLiteral.put("Б",  "ベー");
      replaceLiteral.put("В",  "ヴェー");
      replaceLiteral.put("Г",  "ゲー");
      replaceLiteral.put("Д",  "デー");
      replaceLiteral.put("Е",  "ィエー");
      replaceLiteral.put("Ё",  "ィヨー");
      replaceLiteral.put("Ж",  "ジェー");
      replaceLiteral.put("З",  "ゼー");
      replaceLiteral.put("И",  "イー");
      replaceLiteral.put("Й",  "イークラトカヤ");
      replaceLiteral.put("К",  "カー");
      replaceLiteral.put("Л",  "エル");
      replaceLiteral.put("М",  "エム");
      replaceLiteral.put("Н",  "エヌ");
      replaceLiteral.put("О",  "オー");
      replaceLiteral.put("П",  "ペー");
      replaceLiteral.put("Р",  "エル");
      replaceLiteral.put("С",  "エス");
      replaceLiteral.put("Т",  "テー");
      replaceLiteral.put("У",  "ウー");
      replaceLiteral.put("Ф",  "エフ");
      replaceLiteral.put("Х",  "ハー");
      replaceLiteral.put("Ц",  "ツェー");
      replaceLiteral.put("Ч",  "チェー");
      replaceLiteral.put("Ш",  "シャー");
      replaceLiteral.put("Щ",  "シシャー");
      replaceLiteral.put("Ъ",  "硬音");
      replaceLiteral.put("Ы",  "ゥイ");
      replaceLiteral.put("Ь",  "軟音");
      replaceLiteral.put("Э",  "エー");
      replaceLiteral.put("Ю",  "ユー");
      replaceLiteral.put("Я",  "ヤー");

      //###################################
      //###################################    Lowercase Greek
      //###################################

      replaceLiteral.put("α",  "アルファ");
      replaceLiteral.put("β",  "ベータ");
      replaceLiteral.put("γ",  "ガンマ");
      replaceLiteral.put("δ",  "デルタ");
      replaceLiteral.put("ε",  "イプシロン");
      replaceLiteral.put("ζ",  "ゼータ");
      replaceLiteral.put("η",  "イータ");
      replaceLiteral.put("θ",  "シータ");
      replaceLiteral.put("ι",  "イオタ");
      replaceLiteral.put("κ",  "カッパ");
      replaceLiteral.put("λ",  "ラムダ");
      replaceLiteral.put("μ",  "ミュー");
      replaceLiteral.put("ν",  "ニュー");
      replaceLiteral.put("ξ",  "グザイ");
      replaceLiteral.put("ο",  "オミクロン");
      replaceLiteral.put("π",  "パイ");
      replaceLiteral.put("ρ",  "ロー");
      replaceLiteral.put("σ",  "シグマ");
      replaceLiteral.put("τ",  "タウ");
      replaceLiteral.put("υ",  "ウプシロン");
      replaceLiteral.put("φ",  "ファイ");
      replaceLiteral.put("χ",  "カイ");
      replaceLiteral.put("ψ",  "プサイ");
      replaceLiteral.put("ω",  "オメガ");

      //#############################
      //#############################    Lowercase Cyrillic
      //#############################

      replaceLiteral.put("а",  "アー");
      replaceLiteral.put("б",  "ベー");
      replaceLiteral.put("в",  "ヴェー");
      replaceLiteral.put("г",  "ゲー");
      replaceLiteral.put("д",  "デー");
      replaceLiteral.put("е",  "ィエー");
      replaceLiteral.put("ё",  "ィヨー");
      replaceLiteral.put("ж",  "ジェー");
      replaceLiteral.put("з",  "ゼー");
      replaceLiteral.put("и",  "イー");
      replaceLiteral.put("й",  "イークラトカヤ");
      replaceLiteral.put("к",  "カー");
      replaceLiteral.put("л",  "エル");
      replaceLiteral.put("м",  "エム");
      replaceLiteral.put("н",  "エヌ");
      replaceLiteral.put("о",  "オー");
      replaceLiteral.put("п",  "ペー");
      replaceLiteral.put("р",  "エル");
      replaceLiteral.put("с",  "エス");
      replaceLiteral.put("т",  "テー");
      replaceLiteral.put("у",  "ウー");
      replaceLiteral.put("ф",  "エフ");
      replaceLiteral.put("х",  "ハー");
      replaceLiteral.put("ц",  "ツェー");
      replaceLiteral.put("ч",  "チェー");
      replaceLiteral.put("ш",  "シャー");
      replaceLiteral.put("щ",  "シシャー");
      replaceLiteral.put("ъ",  "硬音");
      replaceLiteral.put("ы",  "ゥイ");
      replaceLiteral.put("ь",  "軟音");
      replaceLiteral.put("э",  "エー");
      replaceLiteral.put("ю",  "ユー");
      replaceLiteral.put("я",  "ヤー");


   //############################
   //############################
   //############################  Circled and Roman numerals

   replaceLiteral.put("①", "まる1");
   replaceLiteral.put("②", "まる2");
   replaceLiteral.put("③", "まる3");
   replaceLiteral.put("④", "まる4");
   replaceLiteral.put("⑤", "まる5");

   replaceLiteral.put("⑥", "まる6");
   replaceLiteral.put("⑦", "まる7");
   replaceLiteral.put("⑧", "まる8");
   replaceLiteral.put("⑨", "まる9");
   replaceLiteral.put("⑩", "まる10");

   replaceLiteral.put("⑪", "まる11");
   replaceLiteral.put("⑫", "まる12");
   replaceLiteral.put("⑬", "まる13");
   replaceLiteral.put("⑭", "まる14");
   replaceLiteral.put("⑮", "まる15");

   replaceLiteral.put("⑯", "まる16");
   replaceLiteral.put("⑰", "まる17");
   replaceLiteral.put("⑱", "まる18");
   replaceLiteral.put("⑲", "まる19");
   replaceLiteral.put("⑳", "まる20");

   // Roman numerals become plain digits with no marker word, so Ⅳ reads the same as 4.
   replaceLiteral.put("Ⅰ", "1");
   replaceLiteral.put("Ⅱ", "2");
   replaceLiteral.put("Ⅲ", "3");
   replaceLiteral.put("Ⅳ", "4");
   replaceLiteral.put("Ⅴ", "5");

   replaceLiteral.put("Ⅵ", "6");
   replaceLiteral.put("Ⅶ", "7");
   replaceLiteral.put("Ⅷ", "8");
   replaceLiteral.put("Ⅸ", "9");
   replaceLiteral.put("Ⅹ", "10");

   //####################
   //####################    Units abbreviations
   //####################

   replaceLiteral.put("㍉", "ミリ");   // abbreviation for milli
   replaceLiteral.put("㌔", "キロ");   // abbreviation for kilo
   replaceLiteral.put("㌢", "センチ");   // abbreviation for centi
   replaceLiteral.put("㍍", "メートル");   // abbreviation for meter
   replaceLiteral.put("㌘", "グラム");   // abbreviation for gram
   replaceLiteral.put("㌧", "トン");   // abbreviation for tonne
   replaceLiteral.put("㌃", "アール");   // abbreviation for are
   replaceLiteral.put("㌶", "ヘクタール");   // abbreviation for hectare
   replaceLiteral.put("㍑", "リットル");   // abbreviation for liter
   replaceLiteral.put("㍗", "ワット");   // abbreviation for watt
   replaceLiteral.put("㌍", "カロリー");   // abbreviation for calorie
   replaceLiteral.put("㌦", "ドル");   // abbreviation for dollar
   replaceLiteral.put("㌣", "セント");   // abbreviation for cent
   replaceLiteral.put("㌫", "パーセント");   // abbreviation for percent
   replaceLiteral.put("㍊", "ミリバール");   // abbreviation for millibar
   replaceLiteral.put("㌻", "ページ");   // abbreviation for page
   replaceLiteral.put("㎜", "ミリ");   // mm
   replaceLiteral.put("㎝", "センチ");   // cm
   replaceLiteral.put("㎞", "キロ");   // km
   replaceLiteral.put("㎎", "ミリグラム");   // mg
   replaceLiteral.put("㎏", "キログラム");   // kg
   replaceLiteral.put("㏄", "シーシー");   // cc
   replaceLiteral.put("㎡", "平方メートル");   // sq.meter
   replaceLiteral.put("㍻", "平成");   // Heisei
   replaceLiteral.put("〝", "ダブルコーテーション");
   replaceLiteral.put("〟", "ダブルコーテーション");
   replaceLiteral.put("№", "ナンバー");
   replaceLiteral.put("㏍", "株式会社");
   replaceLiteral.put("℡", "電話番号");
   replaceLiteral.put("㊤", "じょう");
   replaceLiteral.put("㊥", "ちゅう");
   replaceLiteral.put("㊦", "げ");
   replaceLiteral.put("㊧", "ひだり");
   replaceLiteral.put("㊨", "みぎ");
   replaceLiteral.put("㈱", "株式会社");
   replaceLiteral.put("㈲", "有限会社");
   replaceLiteral.put("㈹",  "代表");
   replaceLiteral.put("㍾",  "明治");
   replaceLiteral.put("㍽",  "大正");
   replaceLiteral.put("㍼",  "昭和");
   replaceLiteral.put("≒",  "ほとんど等しい");
   replaceLiteral.put("∫",  "積分記号");
   replaceLiteral.put("∮",  "ファイ");
   replaceLiteral.put("∑",  "シグマ");
   replaceLiteral.put("√",  "ルート");
   replaceLiteral.put("⊥",  "垂直");
   replaceLiteral.put("∠",  "かく");
   replaceLiteral.put("∟",  "直角");
   replaceLiteral.put("⊿",  "デルタ");
   replaceLiteral.put("∵", "なぜならば");
   replaceLiteral.put("∩",  "共通集合");
   replaceLiteral.put("∪",  "合併集合");
   replaceLiteral.put("€", "ユーロマーク"); // Euro currency


    }

    /*************************************************************************/
    /*                                                                       */
    /* TABLE CONSTANTS FOR 2-BYTE NUMBER NORMALIZATION                       */
    /*                                                                       */
    /*************************************************************************/


    //          Japanese numbers should always be separated by a comma.

    private String number_delim;
    {
        // normalizeNumber treats each character of this string as a separator to drop after a
        // digit. Its presence anywhere in the text decides whether the digit scan runs at all.
        number_delim = ",";
    }



    //  Replacement table for 2-byte comma and minus and plus signs.

    Hashtable replaceNumber;
    {
        // The sign words end in a comma, so any signed text also contains number_delim and goes
        // through the digit scan. That comma survives because no digit precedes it.
        replaceNumber = new Hashtable(5);
        replaceNumber.put("，",",");   // 0xFF0C = 2-byte comma
        replaceNumber.put("-", "マイナス,");
        replaceNumber.put("－", "マイナス,");
        replaceNumber.put("+", "プラス,");
        replaceNumber.put("＋", "プラス,");
    }



    /*************************************************************/
    /*                                                           */
    /* TABLE CONSTANTS FOR 2-BYTE PHONE NUMBER NORMALIZATION     */
    /*                                                           */
    /*************************************************************/


    //
    //  The following symbols are converted into delimiters between
    //  the parts of a phone number.

    String phone_toTab;
    {
      // Each character is a StringTokenizer delimiter in normalizePhone. The delimiters themselves
      // are discarded.
      phone_toTab = "()-+";
    }


    String phone_toTab_dbcs;
    {
        // Each character here is rewritten to '-' before tokenizing, so it splits the number like
        // its single-byte form.
        phone_toTab_dbcs = "（）－＋";
    }


    //  Replacement table for 2-byte tokens unique to phone numbers.

    Hashtable replacePhone;
    {
        // Applied before splitting. The replacements contain no phone_toTab character, so # and *
        // stay within their part.
        replacePhone = new Hashtable(4);

        replacePhone.put("#", "シャープ");
        replacePhone.put("＃", "シャープ");
        replacePhone.put("*", "アスタリスク");
        replacePhone.put("＊", "アスタリスク");
    }


    /*************************************************/
    /*                                               */
    /* SEGMENTED SCANNING TIME NORMALIZATION         */
    /*                                               */
    /*************************************************/


    /**
    * Kanji for hour, minute and second in time output.
    */

    private String Kanji_Hour;
    private String Kanji_Minute;
    private String Kanji_Second;
    private char   time_toKanji;
    {
       // Kanji_Time hands these out in this order, one per digit group.
       Kanji_Hour = "時";
       Kanji_Minute = "分";
       Kanji_Second = "秒";
       time_toKanji = ':';
    }


    /**
    * Replacements for AM/PM and the 2-byte colon in a time string.
    */

    Hashtable replaceTime;
    {
        // PM and AM become words. The 2-byte colon becomes ':', which, like any non-digit right
        // after a group, ends that group and is dropped.
        replaceTime = new Hashtable(5);
        replaceTime.put("PM", "ピーエム");
        replaceTime.put("ＰＭ", "ピーエム");
        replaceTime.put("AM", "エイエム");
        replaceTime.put("ＡＭ", "エイエム");
        replaceTime.put("：", ":");
    }



    /*************************************************/
    /*                                               */
    /* OTHER TABLE CONSTANTS                         */
    /*                                               */
    /*************************************************/


    /**
    * Word for Japan, removed from addresses.
    */

    private String Kanji_Japan;
    {
       // Passed to removeWord by normalizeAddress.
       Kanji_Japan = "日本";
    }



    //*******************************************************//
    //   Table for "disabbreviating" of Internet addresses   //
    //*******************************************************//


    Hashtable urlSymbols;
    {
        // Only symbol keys. Letters and digits fall through normalizeUrl unchanged.
        urlSymbols = new Hashtable(25);

        urlSymbols.put("/","スラッシュ");
        urlSymbols.put(".","ドット");
        urlSymbols.put("_","アンダースコア");
        urlSymbols.put("-","ハイフン");
        urlSymbols.put("+","プラス");
        urlSymbols.put(":","コロン");
        urlSymbols.put("?","クエスチョン");
        urlSymbols.put("\\","エンマーク");
        urlSymbols.put(";","セミコロン");
        urlSymbols.put("@","アット");
        urlSymbols.put("~","チルダ");
        urlSymbols.put("%","パーセント");
        urlSymbols.put("&","アンド");
        urlSymbols.put("$","ダラー");
        urlSymbols.put(",","コンマ");
        urlSymbols.put("=","イコール");
        urlSymbols.put("(","カッコヒラク");
        urlSymbols.put(")","カッコトジル");
        urlSymbols.put("#","シャープ");
        urlSymbols.put("!", "エクスクラメーション");
    }



    /*************************************************************************/
    /*                                                                       */
    /* NORMALIZATION FUNCTIONS                                               */
    /*                                                                       */
    /*************************************************************************/


    /**
    * Normalizes currency string.
    * @param text  Text string to normalize.
    * @return  Normalized text string.
    */

    public String normalizeCurrency(String text)
    {
        // Currency symbols are used up, not copied, and the unit word is added after the digits.
        // E.g. "\1,000" -> "1,000円", "$3.50" -> "3ドル50セント", "\1.50" -> "1円50銭".
        String result = "";                                 //  Output string
        String fraction = "";                               //  Scratch string for formatting
        // A symbol anywhere before the digits sets its flag. Only a unit word right after the
        // amount clears it again.
        boolean yen = false, dollar = false, period = false;      //  Used for currency units
        boolean digit = false;                               //  Used for determining state

        // Must run first: it turns the 2-byte yen, dollar, period and comma into the single-byte
        // forms compared below, and signs into words.
        String scan = replaceString(text, replaceCurrency);     //  Convert symbols

        // Process through the string.

        for (int i = 0; i < scan.length(); i++)
        {
          String s = scan.substring(i, i+1);

          // Get currency symbol

          if (s.equals(Symbol_CurrencyJapan))			// Test if Yen char.
          {
              yen = true;
          }
          else if (s.equals(Symbol_CurrencyUS))		// Test if U.S. Dollar char.
          {
              dollar = true;
          }

          // Get period symbol.
          // Period first occurrence indicates change from integer to fraction.
          // Later periods are appended as they are.

          else if (s.equals(Period))
          {
              // Only the first period after a digit or currency symbol splits the integer from the fraction.
              if (period || !digit && !dollar && !yen)	// Second period, or no amount yet?
              {
                result = result + s;			// Yes, append period,
                continue;				// process next input value.
              }
              else if (dollar && digit)                  // Decimal for multi-national Dollar?
              {
                // With digits before it, ドル is written here so the cents follow it, e.g. 3.50 ->
                // 3ドル50セント.
                result = result + fraction + Kana_Dollar;	// Yes, append dollar.
              }
              else if (dollar)                           // Decimal for system by default?
              {
                result = result + fraction + s;          // Yes, append period.
              }
              period = true;			// Set state for period processing.
          }
          else					// We've got our values.
          {
              char c = s.charAt(0);

              // A comma counts as part of the number only after a digit has been seen. It is
              // copied into whichever part is being built.
              if (Character.isDigit(c) ||             // Is integer?
                  digit && s.equals(Comma))           // Is comma delimiter of integers?
              {
                  if (!period)                        // Not after a period?
                  {
                      result = result + c;            // Include in integer part
                  }
                  else
                  {
                      fraction = fraction + c;	       // No, include in fraction part
                  }
                  // Once set, digit stays true. The first character after it that is not a digit,
                  // comma or period ends the scan.
                  digit = true;       // Indicate that a new sequence has begun.
                  continue;
              }
              if (digit)                               // Have we got integer?
              {
                  // Unit words are checked on the rest of the text with spaces trimmed. E.g.
                  // "\1000 円" clears yen, so the output is "1000 円" with no second 円.
                  String part = scan.substring(i);

                  if (yen && beginWith(part, strYen)) // Yen currency have been accounted for?
                  {
                      yen = false;		// Yes, turn off yen flag.
                  }
                  if (dollar && beginWith(part, strDollar)) // Dollar currency can also have currency?
                  {
                      if (period)                         // Dollar word already written at the period.
                      {
                          return result + fraction + scan.substring(i);
                      }
                      dollar = false;                     // Yes, turn off dollar flag.
                  }

              // Assemble sequences for the number

                  result = appCurrencyDigits(result, fraction, yen, dollar, period);
                  // Everything from the first character after the amount is returned unconverted,
                  // so only the first amount in the text is normalized.
                  return result + scan.substring(i);
              }

              // Not caught in pattern, therefore no digits
              // and keep appending character to result.

              result = result + c;
          }
        }
        // Reached when the number runs to the end of the text, so there is no unit word to check.
        if (digit)                               // Have we got integer?
        {
            // Assemble sequences for the number

            result = appCurrencyDigits(result, fraction, yen, dollar, period);
        }
        return result;
    }



    /**
    * Assembles integer and fraction digits into currency string.
    * @param r            Partial string to append to.
    * @param f            Fraction string to append.
    * @param y, d, p    Flags for yen, dollar and period.
    * @return  Assembled currency string.
    */

    String appCurrencyDigits(String r, String f, boolean y, boolean d, boolean p)
    {
        // Without a period only the unit is added. With yen, exactly two fraction characters read
        // as sen ("1.50" -> 1円50銭), and any other length keeps the decimal and ends in 円 ("1.5" ->
        // 1.5円). With dollar, ドル was already written at the period, so only the cents and セント
        // follow. With no unit the decimal is given back.
        String result = r;

        if (!p)
        {
          if (y)                          // Yes.
          {
              result = result + Currency_Kanji_Yen;                   // Indicate yen.
          }
          else if (d)                     // Else, is U.S. dollars?
          {
              result = result + Kana_Dollar;                // Indicate dollar.
          }
        }
        else if (y)                       // We've previous yen flag - 2 yen places?
        {
          if (f.length() == 2)
          {
              result = result + Currency_Kanji_Yen + f + Currency_Kanji_Sen;  // Indicate yen & sen.
          }
          else                              // Otherwise, we've only the yen place.
          {
              result = result + "." + f + Currency_Kanji_Yen;         // Indicate only yen.
          }
        }
        else if (d)                         // We've previous dollar flag then cents.
        {
          result = result + f + Kana_Cent;                           // Indicate cents.
        }
        else                                // Else, we don't know what it is, therefore we give it back.
        {
          result = result + "." + f;                          // Indicate full.
        }
        return result;
    }



    /**
    * Returns whether the trimmed input string starts with any of the vector's strings.
    * @param s        String to scan.
    * @param v        Vector to search against.
    * @return  true   Scan value matches base value
    */

    boolean beginWith(String s, Vector v)
    {
        // Leading spaces are ignored, so a unit after a space still counts. Blank text never
        // matches.
        String scan = s.trim();

        if (scan.equals(""))		              // Exit if only spaces.
        {
          return false;
        }

        int size = v.size();

        for (int i = 0; i < size; i++)
        {
            // Any prefix match returns true, so the order of the vector does not matter.
            if (scan.startsWith((String)v.elementAt(i)))
            {
              return true;
            }
        }
        return false;
    }



    // Type tokens for date
    int Year = 1;
    /**
     * Stored in separator[] for each token. Unknown marks tokens that get no kanji.
     */
    int YMD = 2;
    int Unknown = 0;

    // For date time
    Vector tokens;





    /**
    * Normalizes date string.
    * @param text  String containing date to normalize.
    * @return  Normalized text string.
    */

    public String normalizeDate(String text)
    {
        // E.g. "2001/9/5" -> "2001年9月5日", "9-5" -> "9月5日", "1/9/5" -> "1年9月5日", for groups without
        // leading zeros.
        String s = "";
        String scan = "";
        int count = 0;    // Increments on each digit sequence
        int next = 0;    // Store for array
        // Initialize values
        int type = Unknown;
        boolean digit = false, apostro = false;
        int yearCnt = 0;

        // Parallel to tokens: separator[i] is the type of tokens.elementAt(i), and next is the
        // index of the next token.
        int separator[];     // Store for separators

        // Normalize date symbols
        String rep = replaceString(text, dateReplace);
        String input = "";                   // Input value for Japanese date

        // Translate English days of the week, compared in capitals.
        StringTokenizer st = new StringTokenizer(rep);
        // Splitting on whitespace collapses each run of spaces to one. Every word comes out
        // upper-cased, not only the day names.
        while (st.hasMoreTokens())
        {
            String wt = (String)st.nextElement();
            // A fixed locale keeps upper-casing independent of the default locale.
            Locale loc = new Locale("Ja","JP");
            String t = wt.trim().toUpperCase(loc);

            if (t.endsWith(Period))            // Accept with or without period.
            {
              t = t.substring(0, t.length()-1);
            }

            // Get day of the week in English

            if (dayOfWeek_English.get(t) != null)    //Return translated token for dictionary.
            {
                t = (String)dayOfWeek_English.get(t);  // Return 2 byte string for day of the week
            }
            input = input + t + " ";
        } 
        // Drops the space added after the last word. Text with no word leaves input empty, and
        // then this throws StringIndexOutOfBoundsException.
        input = input.substring(0,input.length()-1);
        String rep2 = "";
        int end = 0;
        // Replace each bracketed day of week with its full name.
        for (int len_in = 0; len_in < input.length(); len_in = end + 1)
        {
          // Scanning resumes after the previous ')'. Text after the last ')' with no further '('
          // is appended unchanged.
          int begin = input.indexOf(Symbol_OpenParenthesis, len_in);
          if (begin >= 0)
          {
              end = input.indexOf(Symbol_CloseParenthesis, begin);
          }
          if ((begin < 0) || (end < 0))
          {
              rep2 = rep2 + input.substring(len_in);
              break;
          }            // If end < 0, or begin < 0
          // The brackets are removed either way: (金) becomes " 金曜日", and unknown content such as
          // (x) becomes " x".
          String day = input.substring(begin+1, end).trim();

          if(dayOfWeek.get(day) != null)      // Check if we got day of week
            rep2 = rep2 + input.substring(len_in, begin) +
                " " + (String)dayOfWeek.get(day);                 
          else                                // otherwise, keep the bracket contents
            rep2 = rep2 + input.substring(len_in, begin) +
                " " + day;
        }
        rep = rep2;
        separator = new int[rep.length()];


        // Rebuilt on every call. appDateDigits appends to this field, so calls on one instance
        // must not overlap.
        tokens = new Vector();	// creates vector for piecemeal output
        for (int ch = 0; ch < rep.length(); ch++)
        {
          char c = rep.charAt(ch);

          // Combine digit symbols together before input

          if (Character.isDigit(c))
          {
            // Adjacent digits form one group, closed by the first non-digit.
            scan = scan + c;
            digit = true;
            continue;
          }
          else if (!digit && Character.isWhitespace(c) )
          {
              // Whitespace between non-digits is kept as its own token.
              tokens.addElement(rep.substring(ch, ch+1));  // Keep the space.
              separator[next++] = Unknown;
              continue;
          }
          else
          {
            // Provisional. It is overwritten below whenever a token is added at this index.
            separator[next] = Unknown;                   // implies non-digit

            // A digit sequence has ended, add it as a date part.

            if (digit)
            {
              count++;

              // Input and scan sequences for date.

              type = appDateDigits(scan, apostro);       //scan date sequence.

              // Set separator array to type of date sequence.

              separator[next++] = type;
              // The apostrophe affects only the group right after it.
              apostro = false;

              // Updates date tracking for year, month and day if numerical in nature.

              if (type == Year)      // Is it a year?
              {
                yearCnt = 1;          // Set year flag.
              }
              scan = "";
              // Exit digit mode
            }
            // An apostrophe is not output. It marks the next group as a possible two-digit year.
            if (Symbol_Apostrophe.indexOf(c) >= 0)
            {
              apostro = true;              // check for apostrophe for 2 digits year.
            }
            // Otherwise, if we got some other symbol.

            else if (Symbol_DateDelimiter.indexOf(c) < 0)
            {
              // Every other character, including a space right after digits, becomes its own
              // token. The '/' delimiter is dropped.
              tokens.addElement(rep.substring(ch, ch+1));    // Keep the character.
              separator[next++] = Unknown;
            }
            digit = false;          // indicate digit state off.
          }
        }
        // The for loop is now complete.

        // A trailing digit sequence is added the same way as above.

        if (digit)
        {
          type = appDateDigits(scan, apostro);       //scan date sequence.
          separator[next++] = type;                  // Set separator array to type of date sequence.
          count++;

          // Note whether the year exists in either the start or the end.

          if (type == Year)
          {
              yearCnt = 1;
          }
        }

        // Append year, month and day kanji to the digit sequences.

        int size = tokens.size();
        int unit = 0;                 // 0 = year, 1 = month, 2 = day
        // With a Year token present, or exactly two groups, plain groups start at month: "9/5" ->
        // 9月5日 and "9/5/2001" -> 9月5日2001年. Otherwise the first plain group is the year.
        if ((yearCnt != 0) || (count == 2))
        {
          unit = 1;                 // Year already marked or only month and day given.
        }
        for (int i= 0; i < size; i++)
        {
          s = s + (String)tokens.elementAt(i);
          if (separator[i] == Year)
          {
              s = s + Kanji_Year;
          }
          else if (separator[i] == YMD)
          {
              // After the day, unit passes 2, so any further plain group gets no kanji.
              switch(unit)
              {
                case 0:
                  s = s + Kanji_Year;
                  break;
                case 1:
                  s = s + Kanji_Month;
                  break;
                case 2:
                  s = s + Kanji_Day;
                  break;
              }
              unit++;
          }
        }
        return s;
    }



    /** Appends digits of the date to the date tokens.
    * @param scan  scan date sequence.
    * @param apos  Apostrophe indicator in date string.
    * @return  Year for a 4-digit or apostrophe-marked 2-digit sequence, YMD otherwise.
    */

    private int appDateDigits(String scan, boolean apos)
    {
      int type;
      // Exactly four digits, or two digits right after an apostrophe, make a year. Every other
      // length, including two digits without an apostrophe, is YMD.
      if ((scan.length() == 4) ||
          ((apos) && (scan.length() == 2)))
      {
        type = Year;
      }
      else
      {
        type = YMD;
      }
      // Strips leading zeros and adds the digits as a token.

      String value = suppressZero(scan);
      // Added to the shared tokens field at the index the caller records in separator.
      tokens.addElement(value);

      return type;
    }



    /**
    * Delimits digit sequence in input string.
    * @param sp String to delimit into digits.
    * @return  String with a delimiter after each digit except the last character.
    */

    public String normalizeDigits(String sp)
    {
        // E.g. "12-3" -> "1, 2, -3". Only digits get the delimiter, and the last character never
        // does.
        String digitized = "";		// gap for digits

        int len = sp.length();		// gets length
        char s;

        // Go through the string char by char.

        for (int i = 0; i < len; i++)
        {
          s = sp.charAt(i);		// place in string
          digitized = digitized + s;		// Add to current digit sequence

          // Add delimiter after a digit that is not the last char.

          if ((i < (len - 1)) && Character.isDigit(s))
          {
              digitized = digitized + DelimDigits;
          }
       }
       return digitized;		// Send back the string
    }



    /**
    * Spells out each character of the text using the symbol table,
    * adding a short pause after every non-space character except the last.
    * @param text  Text string to spell out.
    * @return  Spelled out text string.
    */

    public String normalizeLiteral(String text)
    {
        // E.g. "a!" -> "a" + TTS_SHORT_PAUSE + "エクスクラメーション".
        String spoken = "";
        String s = "";
        String replace = "";

        int len = text.length();		// get len for loop

        // Goes through the string replacing tokens.

        for (int i = 0; i < len; i++)
        {
          s = text.substring(i, i+1);

          // Only a table hit is replaced. Other characters, letters included, are copied as they
          // are.
          if ((String)replaceLiteral.get(s) != null)
          {
              replace = replaceStringOnce(s, replaceLiteral);  // returns the replacement from table
              spoken = spoken + replace;	// add it to the string
          }
          else
          {
              spoken = spoken + s;		// Otherwise, keep appending the characters from original
          }

          char c = text.charAt(i);

          // The test uses the input character, so a replaced symbol is followed by a pause, but
          // whitespace and the last character are not.
          if ((i < (len - 1)) && (!Character.isWhitespace(c)))
          {
              spoken = spoken + TTS_SHORT_PAUSE;	// pause between successive characters
          }
       }

       return spoken;		// send to growing string
    }



    /**
    * Normalizes number: converts signs to words and removes commas between digits.
    * @param text  Text to convert.
    * @return  Normalized text string.
    */

    public String normalizeNumber(String text)
    {
       // E.g. "1,234" -> "1234" and "-1,000" -> "マイナス,1000". A comma that does not follow a digit
       // is kept.
       String n = "";

       boolean flag = false;

       String rep = replaceString(text, replaceNumber);	// convert minus and plus

       // Text with no comma after the sign replacement is returned as replaced, with no scan.
       if (rep.indexOf(number_delim) >= 0)
       {
        int len = rep.length() - 1;

        char s;

        for (int i = 0; i < rep.length(); i++)
        {
          s = rep.charAt(i);         //  Get character

            // continuing the digit sequence on the string.

            if (Character.isDigit(s))
            {
              n = n + s;		// Append digit to string.
              flag = true;               // a delimiter after this digit is dropped
            }
            else if (!flag || (number_delim.indexOf(s) < 0))
            {
              // Any other character, or a comma not right after a digit, is kept and resets the
              // flag. A comma right after a digit falls through and is dropped, and the flag stays
              // set, so "1,,2" -> "12".
              flag = false;
              n = n + s;			// appending the characters from original
            }
        }
      }
      else
      {
          n = rep;
      }
        return n;		// send to growing string
    }



    /**
    * Normalizes phone numbers by converting to Japanese text.
    * @param text  Text string to convert.
    * @return  Normalized text string. Digits are delimited and each part
    *	of the number is followed by the phone delimiter and a long pause.
    */

    public String normalizePhone(String text)
    {
        // E.g. "03-1234" gives "0, 3" and "1, 2, 3, 4", each followed by phone_delim and
        // TTS_LONGEST_PAUSE, minus the final character.
        String n = "";		// gap for digits
        String rep = replaceString(text, replacePhone);  // normalize # and *

        // Convert () and - symbols into delimiters.

        for (int l = 0; l < phone_toTab_dbcs.length(); l++)
        {
          // The 2-byte brackets, minus and plus become '-' so the single tokenizer below also
          // splits on them.
          rep = rep.replace(phone_toTab_dbcs.charAt(l), '-');
        }
        // StringTokenizer skips empty parts between adjacent delimiters, so "(03)-1234" yields two
        // parts.
        StringTokenizer st = new StringTokenizer(rep, phone_toTab);

        // Add to the tokens to the converted string

        while (st.hasMoreTokens())
        {
          char ch;
          String t = st.nextToken();
          int len = t.length() - 1;

          // Delimit the digits of every token so they are read one by one.

          for (int i = 0; i < t.length(); i++)
          {
            ch = t.charAt(i);               // Scan each char
            n = n + ch;			// place string into number

            // No delimiter after the last character of a part. The phone_delim that follows ends
            // it.
            if (Character.isDigit(ch) && i != len)
            {
              n = n + DelimDigits;		// maintain pause between digits
            }
          }
          n = n + phone_delim + TTS_LONGEST_PAUSE;	// delimiter and large pause at end of token
        }
        // Text with no part outside the delimiters leaves n empty, and then this throws
        // StringIndexOutOfBoundsException.
        n = n.substring(0, n.length() - 1);		// clip off last character on the end
        return n;		// send to growing string
    }



    // Locals

    private String Period = ".";
    private String Comma = ",";
    /**
     * Put between digits by normalizeDigits and normalizePhone. The space after the comma is part
     * of it.
     */
    private String DelimDigits = ", ";

    private String Currency_Kanji_Yen = "円";
    private String Currency_Kanji_Sen = "銭";
    private String Kana_Dollar = "ドル";
    private String Kana_Cent = "セント";

    // Currency symbols

    private String Symbol_CurrencyJapan = "\\";
    /**
     * normalizeCurrency compares single characters against these. replaceCurrency has already
     * turned the 2-byte yen into the backslash and the 2-byte dollar into '$'.
     */
    private String Symbol_CurrencyUS = "$";


    // Local parameters

    int countTimeDelim;		// counts # of delimiters hit by delim


    /**
     * Normalizes time string to Japanese text, appending hour, minute and
     * second kanji to successive digit sequences.
     * @param sp  Time string to normalize.
     * @return  Normalized text string.
     */

    public String normalizeTime(String sp)
    {
        // E.g. "10:30" -> "10時30分". "10:30 PM" -> "10時30分ピーエム", because the space after 30 is used
        // up as its delimiter.
        String n = "";		// gap for digits
        String scan = "";		// gap for digits

        boolean digit = false;		// flag for digit processing

        // Reset per call so every time string starts at 時. This is shared instance state, so calls
        // on one instance must not overlap.
        countTimeDelim = 0;                 //  Initialize delimiter count.

        String rep = replaceString(sp, replaceTime);	// convert symbols

        char s;		// chars to scan

        // Goes through the string char by char

        for (int i = 0; i < rep.length(); i++)
        {
          s = rep.charAt(i);
          if (Character.isDigit(s))
          {
            if (digit)
            {
              scan = scan + s;
            }
            else
            {
              scan = s + "";	// place in string and digest
            }
            digit = true;   //  Indicate hour or minute processing.
          }
          // A digit sequence has ended; the delimiter itself is dropped.
          else if (digit)
          {
              n = n + suppressZero(scan);
              n = n + Kanji_Time();

              digit = false;			// Turn off digit processing for non-digits
          }
          else
          {
            n = n + s;			// Append special character from input string.
          }
        }
        // A group at the end of the text still gets its kanji.
        if (digit)
        {
            n = n + suppressZero(scan);
            n = n + Kanji_Time();
        }
        return n;		// send back to growing string
    }



    /**
    * Returns kanji for hour, minute and second in turn.
    * @return  Kanji time unit, empty after the second.
    */

    private String Kanji_Time()
    {
        // A fourth or later group gets no kanji, but the count still grows.
        String timeDelim;

        switch (countTimeDelim)
        {
          case 0: timeDelim = Kanji_Hour;
            break;
          case 1: timeDelim = Kanji_Minute;
            break;
          case 2: timeDelim = Kanji_Second;
            break;
          default: timeDelim = "";
            break;
        }
        countTimeDelim++;                    //  Increment delimiter count.
        return timeDelim;
    }



    /**
    * Removes the word for Japan from an address.
    * @param in  String containing address to normalize.
    * @return  Address without the word for Japan.
    */

    public String normalizeAddress(String in)
    {
        return removeWord(in, Kanji_Japan);		// anchor on word
    }


    /**
    * Normalizes a URL. Converts it to uppercase and spells out its symbols
    * character by character, each followed by a short pause.
    * @param url String to convert. This may be a web address or an email address.
    * @return  Converted text string.
    */

    public String normalizeUrl(String url)
    {
        String rep = "";
        // A fixed locale keeps upper-casing independent of the default locale.
        String url_orig = url.toUpperCase(new Locale("Ja","JP"));

        int len = url_orig.length();		// get len for loop

        for (int i = 0; i < len; i++)
        {
          String tmp = url_orig.substring(i, i+1);
          String rep_tmp = (String)urlSymbols.get(tmp);
          rep = rep + ((rep_tmp != null)?rep_tmp:tmp);               // add it to the string

          // Every character, the last included, is followed by a pause, and the final substring
          // drops the last character. An empty url makes that substring throw
          // StringIndexOutOfBoundsException.
          rep = rep + TTS_SHORT_PAUSE;     //  append short TTS pause to string
        }
        return rep.substring(0, rep.length() - 1);		// clip off last character on the end
    }

    /**
    * Normalizes an email address. This is equivalent to normalizeUrl.
    * @param url String to convert.
    * @return  Converted text string.
    */

    public String normalizeEmail(String url)
    {
        // Same table and output as a URL, so '@' reads as アット here, not the アットマーク of
        // replaceLiteral.
        return normalizeUrl(url);
    }






}
