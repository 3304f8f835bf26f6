<?xml version="1.0" encoding="UTF-8"?>
<!-- The RDCs of a call flow (intermediate XML): the id of each element that holds an RDC
     (an rdc:<type> child), one a line. BuildParamFiles writes a configuration file for each. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:rdc="http://jakarta.apache.org/taglibs/rdc-1.0">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:template match="/">
    <xsl:for-each select="//*[rdc:*][not(@id = preceding::*[rdc:*]/@id)]">
      <xsl:value-of select="@id"/>
      <xsl:text>&#10;</xsl:text>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
