<?xml version="1.0" encoding="UTF-8"?>
<!-- Call flow (intermediate XML written by the designer) to VoiceXML: one form an element,
     its prompts, its action (transfer, disconnect), then a goto to the element it links to. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:rdc="http://jakarta.apache.org/taglibs/rdc-1.0" exclude-result-prefixes="rdc">
  <xsl:output method="xml" indent="yes"/>
  <xsl:param name="lang5" select="'en-US'"/>
  <xsl:param name="vxmlVersion" select="'2.0'"/>
  <xsl:param name="hasRDCs" select="'false'"/>
  <xsl:param name="isJSV" select="'false'"/>
  <xsl:param name="JSVContentTypeString" select="''"/>
  <xsl:param name="beginCallFlowLabel" select="''"/>
  <xsl:param name="endCallFlowLabel" select="''"/>
  <xsl:param name="RDCCoreSubmit" select="''"/>

  <xsl:template match="/CallFlow">
    <xsl:if test="$isJSV = 'true' and $JSVContentTypeString != ''">
      <xsl:value-of select="$JSVContentTypeString" disable-output-escaping="yes"/>
    </xsl:if>
    <vxml version="{$vxmlVersion}" xml:lang="{$lang5}">
      <xsl:if test="$hasRDCs = 'true' and $RDCCoreSubmit != ''">
        <xsl:value-of select="$RDCCoreSubmit" disable-output-escaping="yes"/>
      </xsl:if>
      <xsl:comment><xsl:value-of select="concat(' ', $beginCallFlowLabel, ' ')"/></xsl:comment>
      <xsl:apply-templates select="*[@id]"/>
      <xsl:comment><xsl:value-of select="concat(' ', $endCallFlowLabel, ' ')"/></xsl:comment>
    </vxml>
  </xsl:template>

  <xsl:template match="*[@id]">
    <form id="{@id}">
      <xsl:if test="$hasRDCs = 'true'">
        <block name="{@id}"/>
      </xsl:if>
      <xsl:if test="SpeechPrompts/SpeechPrompt and not(@type = 'Prompt' or @type = 'Confirmation')">
        <block>
          <prompt>
            <xsl:apply-templates select="SpeechPrompts/SpeechPrompt"/>
          </prompt>
        </block>
      </xsl:if>
      <xsl:apply-templates select="." mode="action"/>
      <xsl:if test="Link[@next != '']">
        <block>
          <xsl:call-template name="goto">
            <xsl:with-param name="to" select="Link[@next != ''][1]/@next"/>
          </xsl:call-template>
        </block>
      </xsl:if>
    </form>
  </xsl:template>

  <xsl:template match="*" mode="action"/>

  <!-- a jump to the element of that id: to its form, or, in an RDC page (whose forms become one),
       to the block that begins it -->
  <xsl:template name="goto">
    <xsl:param name="to"/>
    <xsl:choose>
      <xsl:when test="$hasRDCs = 'true'"><goto nextitem="{$to}"/></xsl:when>
      <xsl:otherwise><goto next="#{$to}"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- a question: its prompts, one option a choice, and a goto to the element the choice names -->
  <xsl:template match="Statement[@type = 'Prompt' or @type = 'Confirmation']" mode="action">
    <field name="{@id}_choice">
      <xsl:if test="SpeechPrompts/SpeechPrompt">
        <prompt>
          <xsl:apply-templates select="SpeechPrompts/SpeechPrompt"/>
        </prompt>
      </xsl:if>
      <xsl:for-each select="Choice[@value != '']">
        <option value="{@value}"><xsl:value-of select="@value"/></option>
      </xsl:for-each>
      <filled>
        <xsl:for-each select="Choice[@next != '' and @value != '']">
          <if cond="{../@id}_choice == '{@value}'">
            <xsl:call-template name="goto">
              <xsl:with-param name="to" select="@next"/>
            </xsl:call-template>
          </if>
        </xsl:for-each>
      </filled>
    </field>
  </xsl:template>

  <!-- a decision: each outcome is a condition, and the first that holds leads on -->
  <xsl:template match="Statement[@type = 'Decision']" mode="action">
    <xsl:if test="Choice[@next != '']">
      <block>
        <xsl:for-each select="Choice[@next != '']">
          <if cond="{@value}">
            <xsl:call-template name="goto">
              <xsl:with-param name="to" select="@next"/>
            </xsl:call-template>
          </if>
        </xsl:for-each>
      </block>
    </xsl:if>
  </xsl:template>

  <xsl:template match="Statement[@type = 'Transfer']" mode="action">
    <xsl:if test="Phone/@value">
      <transfer name="{@id}_transfer" dest="tel:{Phone/@value}" bridge="true"/>
    </xsl:if>
  </xsl:template>

  <!-- an RDC: its tag with its input variables, its configuration file (BuildParamFiles.xsl) and
       the page it submits to -->
  <xsl:template match="Statement[@type = 'Processing']" mode="action">
    <xsl:for-each select="rdc:*">
      <xsl:element name="rdc:{local-name()}" namespace="http://jakarta.apache.org/taglibs/rdc-1.0">
        <xsl:attribute name="id"><xsl:value-of select="../@id"/>_rdc</xsl:attribute>
        <xsl:copy-of select="@*"/>
        <xsl:attribute name="config">
          <xsl:value-of select="concat('config/', ../@id, '.xml')"/>
        </xsl:attribute>
        <xsl:attribute name="submit">${self}</xsl:attribute>
      </xsl:element>
    </xsl:for-each>
  </xsl:template>

  <xsl:template match="Statement[@type = 'Disconnect']" mode="action">
    <block>
      <disconnect/>
    </block>
  </xsl:template>

  <!-- markup: tts, break, or a say-as code "interpret-as[:format]" -->
  <xsl:template match="SpeechPrompt">
    <xsl:choose>
      <xsl:when test="@markup = 'break'">
        <break/>
      </xsl:when>
      <xsl:when test="@markup = 'tts' and @src != ''">
        <audio src="{@src}"><xsl:value-of select="@value"/></audio>
      </xsl:when>
      <xsl:when test="@markup = 'tts'">
        <xsl:value-of select="@value"/>
      </xsl:when>
      <xsl:when test="contains(@markup, ':')">
        <say-as interpret-as="{substring-before(@markup, ':')}" format="{substring-after(@markup, ':')}"><xsl:value-of select="@value"/></say-as>
      </xsl:when>
      <xsl:otherwise>
        <say-as interpret-as="{@markup}"><xsl:value-of select="@value"/></say-as>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
