<?xml version="1.0" encoding="UTF-8"?>
<!-- The configuration file of one RDC (the element whose id is $target) from the intermediate XML:
     <config> with a part a config of the RDC (input, confirm, validate, echo), and in it a list
     a type of its events (property-list, prompt-list, help-list, noinput-list, nomatch-list,
     reject, handler). Each entry plays its recorded audio file, or says its text when the file is missing. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:rdc="http://jakarta.apache.org/taglibs/rdc-1.0" exclude-result-prefixes="rdc">
  <xsl:output method="xml" indent="yes"/>
  <xsl:param name="target" select="''"/>

  <xsl:template match="/">
    <xsl:variable name="events" select="//*[@id = $target]/rdc:*/Event"/>
    <config>
      <xsl:for-each select="$events[not(@name = preceding-sibling::Event/@name)]">
        <xsl:variable name="config" select="@name"/>
        <xsl:element name="{$config}">
          <xsl:for-each select="$events[@name = $config][not(@type = preceding-sibling::Event[@name = $config]/@type)]">
            <xsl:variable name="type" select="@type"/>
            <xsl:element name="{$type}">
              <xsl:apply-templates select="$events[@name = $config and @type = $type]"/>
            </xsl:element>
          </xsl:for-each>
        </xsl:element>
      </xsl:for-each>
    </config>
  </xsl:template>

  <xsl:template match="Event[@type = 'property-list']">
    <xsl:copy-of select="property"/>
  </xsl:template>

  <!-- an entry of a list: prompt-list gives prompt, help-list help ...; reject and handler stand alone -->
  <xsl:template match="Event">
    <xsl:variable name="entry">
      <xsl:choose>
        <xsl:when test="contains(@type, '-list')"><xsl:value-of select="substring-before(@type, '-list')"/></xsl:when>
        <xsl:otherwise><xsl:value-of select="@type"/></xsl:otherwise>
      </xsl:choose>
    </xsl:variable>
    <xsl:element name="{$entry}">
      <xsl:if test="$entry = 'noinput' or $entry = 'nomatch'">
        <xsl:attribute name="count"><xsl:value-of select="@count"/></xsl:attribute>
      </xsl:if>
      <audio src="./audio/{Speech/@audio}"><xsl:value-of select="Speech/@tts"/></audio>
    </xsl:element>
  </xsl:template>
</xsl:stylesheet>
